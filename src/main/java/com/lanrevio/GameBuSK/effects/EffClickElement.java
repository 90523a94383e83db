/*
 * Skript effect that clicks one element and, when WebDriver rejects the click, presses ENTER on it
 * instead. A null element is reported on standard output rather than thrown, with a stack trace
 * only in debug mode. If ENTER also fails, that error is rethrown with the click error attached as
 * its cause.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.GameBuSK;

import org.bukkit.event.Event;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class EffClickElement extends Effect {

	private Expression<WebElement> element;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		element = (Expression) exprs[0];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "element" + element.toString(event, debug);
	}

	@Override
	protected void execute(Event event) {
		// The element expression is evaluated twice, once for this print and once for
		// finalElement.
		System.out.println("1" + element.getSingle(event));
		WebElement finalElement = element.getSingle(event);
		try {
			finalElement.click();
		}
		catch(NullPointerException e) {
			if(GameBuSK.debug == true) {
				e.printStackTrace();
			}
			System.out.println("[SEVERE]: The element " + finalElement + " does not exist, cannot click non-existant element");
		} catch(WebDriverException webEx) {
			try {
				GameBuSK.logger.warning("Could not click elment \"" + finalElement + "\", sending ENTER instead...");
				finalElement.sendKeys(Keys.ENTER);
				GameBuSK.logger.warning("Successfully sent ENTER, recovered from error");
			}
			catch (Exception sendEx) {
				// Rethrowing this Exception needs no throws clause, as the try block throws only
				// unchecked exceptions.
				sendEx.initCause(webEx);
				GameBuSK.logger.warning("Could not click element \"" + finalElement + "\" and could not send ENTER, reasons below.");
				throw sendEx;
			}
		}
	}

}
