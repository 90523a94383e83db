package ch.njol.skript.classes;

import ch.njol.skript.lang.ParseContext;

/**
 * Stand-in for Skript's Parser: turns a type's script text into a value and a value into text.
 */
public abstract class Parser<T> {

	public abstract T parse(String s, ParseContext context);

	public abstract String toString(T o, int flags);

	public abstract String toVariableNameString(T o);
}
