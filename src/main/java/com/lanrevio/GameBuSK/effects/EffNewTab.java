/*
 * Skript effect that resolves one browser and asks it to open a new tab through GWebDriver.newTab;
 * init binds the expression once from the single %browser% slot.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

public class EffNewTab extends Effect {
	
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
		// Unlike the close effect, nothing here catches a NullPointerException when no browser
		// resolves.
		GWebDriver browserex = browser.getSingle(event);
		browserex.newTab();
	}

}
