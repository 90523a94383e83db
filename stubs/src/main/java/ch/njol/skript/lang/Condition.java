package ch.njol.skript.lang;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's Condition: a script line that holds or not for an event.
 */
public abstract class Condition implements SyntaxElement {

	/**
	 * Unlike Skript's Condition, this one carries no negation.
	 */
	public abstract boolean check(Event e);
}
