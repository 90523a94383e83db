/*
 * Skript expression that turns one KeyType value into its String form through the static
 * KeyType.getString, giving a single text value per evaluation.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.KeyType;

import org.bukkit.event.Event;

public class ExprKey extends SimpleExpression<String> {
	
	private Expression<KeyType> key;

	@Override
	public Class<? extends String> getReturnType() {
		return String.class;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		// The single sub-expression supplies the KeyType to convert.
		key = (Expression<KeyType>) expr[0];
		return true;
	}

	@Override
	public String toString(Event event, boolean debug) {
		// Builds the debug text by appending "key" directly to the sub-expression's own string
		// form.
		return key + "key";
	}

	@Override
	protected String[] get(Event e) {
		KeyType finalKey = key.getSingle(e);
		return new String[] {KeyType.getString(finalKey)};
	}

}
