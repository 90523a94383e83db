package ch.njol.skript.lang.util;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.registrations.Classes;
import ch.njol.util.Kleenean;

import java.lang.reflect.Array;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's SimpleLiteral: a value written in the script. Its text is the value
 * written through its type's parser.
 */
public class SimpleLiteral<T> extends SimpleExpression<T> {

	private final T value;

	public SimpleLiteral(T value) {
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T[] get(Event e) {
		T[] values = (T[]) Array.newInstance(value.getClass(), 1);
		values[0] = value;
		return values;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends T> getReturnType() {
		return (Class<? extends T>) value.getClass();
	}

	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		// Skript's SimpleLiteral throws UnsupportedOperationException from init; this stub
		// accepts.
		return true;
	}

	@Override
	public String toString(Event e, boolean debug) {
		return Classes.toString(value);
	}

	@Override
	public String toString() {
		return toString(null, false);
	}
}
