/*
 * Skript expression that yields the BrowserType of one GWebDriver value, read from the driver each
 * time the expression is evaluated.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

public class ExprBrowserType extends SimpleExpression<BrowserType> {
	
	private Expression<GWebDriver> driver;

	@Override
	public Class<? extends BrowserType> getReturnType() {
		return BrowserType.class;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		// The only sub-expression is the driver; the unchecked cast relies on the registered
		// pattern supplying a GWebDriver there.
		driver = (Expression<GWebDriver>) expr[0];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "type of browser";
	}

	@Override
	protected BrowserType[] get(Event e) {
		// Takes the single driver for this event and asks it for its type; the returned array
		// holds exactly one element.
		return new BrowserType[] {driver.getSingle(e).getType()};
	}

}
