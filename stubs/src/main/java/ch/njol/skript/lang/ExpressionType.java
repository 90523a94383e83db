package ch.njol.skript.lang;

/**
 * Stand-in for Skript's ExpressionType: the kind of an expression's patterns.
 */
public enum ExpressionType {
	/**
	 * Skript's ExpressionType also has EVENT and COMBINED.
	 */
	SIMPLE, PROPERTY, PATTERN_MATCHES_EVERYTHING
}
