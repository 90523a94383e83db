/*
 * Skript effect that sends one browser to one URL through GWebDriver.goTo. Its two patterns place
 * the URL and the browser in opposite order, so init picks the expression slots by matchedPattern.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

public class EffGoToURL extends Effect {
	
	private Expression<GWebDriver> browser;
	
	private Expression<String> URL;

	// %string% is from a text value, %browser% is from a webbrowser object
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		// Pattern 0, "(go to|open) [url] %string% in %browser%", puts the URL in exprs[0].
		if(matchedPattern == 0) {
			URL = (Expression<String>) exprs[0];
			browser = (Expression) exprs[1];
		}
		else {
			// "set %browser%'s url to %string%" has the browser first
			browser = (Expression) exprs[0];
			URL = (Expression<String>) exprs[1];
		}
		System.out.println("URL = " + URL);
		return true;
		
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "go to url";
	}

	@Override
	protected void execute(Event event) {
		GWebDriver locBrowser = browser.getSingle(event);
		String locURL = URL.getSingle(event);
		System.out.println(locURL + "Used to be " + URL);
		try {
			locBrowser.goTo(locURL);
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	

}
