/*
 * Skript expression that finds one WebElement in a browser. init binds the search type, search
 * parameter and driver sub-expressions, and get evaluates all three for the current event and
 * passes the type and parameter to that driver's GetElement method.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.GWebDriver;
import com.lanrevio.GameBuSK.types.SearchType;

import org.bukkit.event.Event;
import org.openqa.selenium.WebElement;

@SuppressWarnings("unused")
public class ExprGetElement extends SimpleExpression<WebElement> {
	
	private Expression<SearchType> searchType;
	private Expression<String> parameter;
	private Expression<GWebDriver> driver;

	@Override
	public Class<? extends WebElement> getReturnType() {
		return WebElement.class;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		// Sub-expressions arrive in pattern order: the search type, then the parameter string,
		// then the driver.
		searchType = (Expression<SearchType>) expr[0];
		parameter = (Expression<String>) expr[1];
		driver = (Expression<GWebDriver>) expr[2];
		// A missing driver sub-expression makes init return false, so Skript rejects the pattern
		// at parse time instead of failing later.
		if(driver == null) {
			System.out.println("driver is null");
			return false;
		}
		return true;
	}

	@Override
	public String toString(Event e, boolean debug) {
		return "element found by " + searchType.toString(e, debug) + " in " + driver.toString(e, debug);
	}

	@Override
	protected WebElement[] get(Event e) {
		SearchType finalType = searchType.getSingle(e);
		String finalParameter = parameter.getSingle(e);
		GWebDriver finalDriver = driver.getSingle(e);
		// The driver expression can exist yet still give null for this event; in that case this
		// throws instead of calling GetElement on null.
		if(finalDriver == null) {
			System.out.println("THE DRIVER IS NULL THIS IS IMPOSSIBLE");
			throw new NullPointerException("The driver is null");
		}
		WebElement element = finalDriver.GetElement(finalType, finalParameter);
		return new WebElement[] {element};
	}

}
