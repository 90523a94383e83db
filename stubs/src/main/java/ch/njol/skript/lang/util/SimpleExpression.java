package ch.njol.skript.lang.util;

import ch.njol.skript.classes.Changer.ChangeMode;
import ch.njol.skript.lang.Expression;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's SimpleExpression: its values come from get; it accepts no change unless a
 * subclass says so.
 */
public abstract class SimpleExpression<T> implements Expression<T> {

	protected abstract T[] get(Event e);

	@Override
	public T getSingle(Event e) {
		T[] values = get(e);
		// Skript throws when get gives more than one value; this stub returns the first.
		return values.length == 0 ? null : values[0];
	}

	@Override
	public T[] getAll(Event e) {
		return get(e);
	}

	@Override
	public Class<?>[] acceptChange(ChangeMode mode) {
		return null;
	}

	@Override
	public void change(Event e, Object[] delta, ChangeMode mode) {
		throw new UnsupportedOperationException(getClass().getName() + " cannot be changed");
	}
}
