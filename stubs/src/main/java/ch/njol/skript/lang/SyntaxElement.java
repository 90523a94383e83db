package ch.njol.skript.lang;

import ch.njol.util.Kleenean;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's SyntaxElement: what a pattern is registered with, initialised with the
 * expressions of the pattern's %...% parts.
 */
public interface SyntaxElement {

	boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult);

	String toString(Event e, boolean debug);
}
