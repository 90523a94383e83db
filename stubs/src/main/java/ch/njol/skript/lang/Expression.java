package ch.njol.skript.lang;

import ch.njol.skript.classes.Changer.ChangeMode;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's Expression: a value, or values, for an event.
 */
public interface Expression<T> extends SyntaxElement {

	T getSingle(Event e);

	T[] getAll(Event e);

	boolean isSingle();

	Class<? extends T> getReturnType();

	Class<?>[] acceptChange(ChangeMode mode);

	void change(Event e, Object[] delta, ChangeMode mode);
}
