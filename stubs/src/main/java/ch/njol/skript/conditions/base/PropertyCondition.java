package ch.njol.skript.conditions.base;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.Condition;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.util.Kleenean;

import org.bukkit.event.Event;

/**
 * Stand-in for Skript's PropertyCondition: "%type% is property", which holds when check holds for
 * the value.
 */
public abstract class PropertyCondition<T> extends Condition {

	private Expression<? extends T> expr;

	public static void register(Class<? extends Condition> c, String property, String type) {
		// Only the positive form is registered. Skript also registers the negated "isn't/is not"
		// form.
		Skript.registerCondition(c, "%" + type + "% (is|are) " + property);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		expr = (Expression<? extends T>) exprs[0];
		return true;
	}

	@Override
	public boolean check(Event e) {
		return check(expr.getSingle(e));
	}

	public abstract boolean check(T t);

	protected abstract String getPropertyName();

	@Override
	public String toString(Event e, boolean debug) {
		return expr.toString(e, debug) + " is " + getPropertyName();
	}
}
