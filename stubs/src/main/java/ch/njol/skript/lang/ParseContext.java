package ch.njol.skript.lang;

/**
 * Stand-in for Skript's ParseContext: where the text being parsed comes from.
 */
public enum ParseContext {
	/**
	 * Skript's ParseContext also has others, such as COMMAND and CONFIG.
	 */
	DEFAULT
}
