/*
 * Skript effect that submits one element through WebElement.submit and, when WebDriver rejects
 * that, presses ENTER on the element instead. A null element is reported on standard output rather
 * than thrown, with a stack trace only in debug mode. An ENTER failure is logged and rethrown.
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

public class EffSubmitElement extends Effect {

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
		// The expression is evaluated here and again for finalElement, so the two values come from
		// separate evaluations.
		System.out.println("1" + element.getSingle(event));
		WebElement finalElement = element.getSingle(event);
		try {
			finalElement.submit();
		}
		catch(NullPointerException e) {
			if(GameBuSK.debug == true) {
				e.printStackTrace();
			}
			System.out.println("[SEVERE]: The element " + finalElement + " does not exist, cannot submit non-existant element");
		} catch(WebDriverException webEx) {
			// The fallback logs a warning before and after sending ENTER, so the log shows whether
			// recovery worked.
			try {
				GameBuSK.logger.warning("Could not submit elment \"" + finalElement + "\", sending ENTER instead...");
				finalElement.sendKeys(Keys.ENTER);
				GameBuSK.logger.warning("Successfully sent ENTER, recovered from error");
			}
			catch (Exception sendEx) {
				// Adds the submit failure to the ENTER failure as suppressed, so the rethrown trace
				// shows both.
				sendEx.addSuppressed(webEx);
				GameBuSK.logger.warning("Could not submit element \"" + finalElement + "\" and could not send ENTER, reasons below.");
				// Allowed without a throws clause, as every exception the try block can throw is
				// unchecked.
				throw sendEx;
			}
		}
	}

}
