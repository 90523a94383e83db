/*
 * Skript effect that types a string, which may carry key codes from "%keytype% key", into a
 * Selenium element. init keeps the text and element expressions. execute evaluates both for the
 * event and hands the text to WebElement.sendKeys. A missing element is reported on standard
 * output rather than stopping the script.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.GameBuSK;

import org.bukkit.event.Event;
import org.openqa.selenium.WebElement;

/**
 * Types text, which may hold keys, into a web element.
 */
public class EffTypeToElement extends Effect {

	private Expression<String> text;
	private Expression<WebElement> element;
	
	/**
	 * exprs arrive in the order of the pattern's %...% parts, text first and element second, as in
	 * "send [key[s]] %string% to %element%". The raw casts perform no type check. init always
	 * accepts.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		text = (Expression) exprs[0];
		element = (Expression) exprs[1];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "send " + text.toString(event, debug) + " to element" + element.toString(event, debug);
	}

	@Override
	protected void execute(Event event) {
		// The element is read before the try so the catch can name it. A missing element prints as
		// null in the message.
		WebElement finalElement = element.getSingle(event);
		try {
			// When the expression gives no element, the NullPointerException is caught and only
			// reported.
			finalElement.sendKeys(text.getSingle(event));
		}
		catch(NullPointerException e) {
			// The stack trace is printed only when debug is on. The SEVERE line is printed in
			// every case.
			if(GameBuSK.debug == true) {
				e.printStackTrace();
			}
			System.out.println("[SEVERE]: The element " + finalElement + " does not exist, cannot send keys to non-existant element");
		}
	}

}
