package ch.njol.skript.lang;

/**
 * Stand-in for Skript's SkriptParser: only its ParseResult, which the plug-in receives and does
 * not read. No script is parsed.
 */
public class SkriptParser {

	/**
	 * Empty here, whereas Skript's ParseResult carries the mark and matched expressions.
	 */
	public static class ParseResult {}
}
