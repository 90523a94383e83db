/*
 * Skript effect that creates a named browser of the given type through GWebDriver.create.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.exceptions.AlreadyExistsException;
import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.GWebDriver;

import org.bukkit.event.Event;

public class EffOpenBrowser extends Effect {

	private Expression<BrowserType> type;
	private Expression<String> name;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		type = (Expression) exprs[0];
		name = (Expression) exprs[1];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		return "open window";
	}

	@Override
	protected void execute(Event event) {
			try {
				// Type and name are resolved at run time. An AlreadyExistsException, caught below,
				// leads to the notice that a window of that name is open; the effect does not
				// rethrow it, so the script goes on.
				GWebDriver.create(type.getSingle(event), name.getSingle(event));
			} catch (AlreadyExistsException e) {
				System.out.println("Window that is named this is already open");
			}
	}

}
