/*
 * Skript effect that stops the one browser given by its expression, through GWebDriver.stop. A
 * null browser makes getName throw. That NullPointerException, like one raised inside stop, is
 * caught and reported on standard output, with the trace only in debug mode.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.GameBuSK;
import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

@SuppressWarnings({ "unused", "deprecation" })
public class EffCloseBrowser extends Effect {
	
	private Expression<GWebDriver> browser;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		browser = (Expression) exprs[0];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "close window";
	}

	@Override
	protected void execute(Event event) {
		GWebDriver gBrowser = browser.getSingle(event);
		try {
			System.out.println("Attempting to stop " + gBrowser.getName());
			gBrowser.stop();
		}
		catch (NullPointerException e) {
			if(GameBuSK.debug == true) {
				e.printStackTrace();
			}
			// This prints the expression's text form, as the resolved browser may be null here.
			System.out.println("[SEVERE]: The browser " + browser + " does not exist, Did you name it correctly? Was it already closed?");
		}
	}

}
