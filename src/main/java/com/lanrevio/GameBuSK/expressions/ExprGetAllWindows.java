/*
 * Skript expression with no inputs that gives every name a browser is registered under, as
 * strings. It calls GWebDriver.getAllKeys on each evaluation, so it reflects browsers opened or
 * closed since the script was parsed.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

/**
 * Lists the names of all open browser windows.
 */
public class ExprGetAllWindows extends SimpleExpression<String> {

	@Override
	public Class<? extends String> getReturnType() {
		return String.class;
	}

	@Override
	public boolean isSingle() {
		// Several names can come back at once, for example "main" and "second" in the tests.
		return false;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		// There are no parts to keep, so parsing always succeeds.
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "all browsers";
	}

	@Override
	protected String[] get(Event e) {
		return GWebDriver.getAllKeys();
	}

}
