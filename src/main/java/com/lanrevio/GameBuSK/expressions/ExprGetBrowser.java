/*
 * Skript expression that looks up an open GWebDriver by name, first logging the static GWebDrivers
 * registry when debug output is enabled.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.misc.Debug;
import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

public class ExprGetBrowser extends SimpleExpression<GWebDriver> {
	
	private Expression<String> name;
	
	@Override
	public Class<? extends GWebDriver> getReturnType() {
		return GWebDriver.class;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		name = (Expression<String>) expr[0];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "get browser named";
	}

	@Override
	protected GWebDriver[] get(Event e) {
		// Dumps the whole driver registry through Debug, which prints only while GameBuSK.debug is
		// true.
		Debug.Debug(GWebDriver.GWebDrivers);
		// Resolves the name for this event and hands the lookup to GWebDriver.getWindow, wrapping
		// its result in a one-element array.
		return new GWebDriver[] {GWebDriver.getWindow(name.getSingle(e))};
	}

}
