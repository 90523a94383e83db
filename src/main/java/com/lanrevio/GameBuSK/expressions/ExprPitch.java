/*
 * Skript expression for the pitch of a Location, readable as a number and changeable by set, add,
 * remove or reset. change works out the new pitch from the mode, clamps it to the range -90 to 90,
 * then pulls the exact ends in to ±89.99 before writing it back with setPitch. acceptChange tells
 * Skript which modes are allowed and that they take a Number.
 */
package com.lanrevio.GameBuSK.expressions;

import ch.njol.skript.classes.Changer.ChangeMode;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser.ParseResult;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.util.Kleenean;
import ch.njol.util.coll.CollectionUtils;

import com.lanrevio.GameBuSK.exceptions.NumberOutOfRangeException;

import org.bukkit.Location;
import org.bukkit.event.Event;

/**
 * Returns/changes what direction the player/location is facing up and down
 *
 */
public class ExprPitch extends SimpleExpression<Number> {
	protected Expression<Location> location;

	@Override
	public Class<? extends Number> getReturnType() {
		return Number.class;
	}

	@Override
	public boolean isSingle() {
		return true;
	}

	@Override
	public boolean init(Expression<?>[] expr, int matchedPattern, Kleenean isDelayed, ParseResult parseResult) {
		location = (Expression<Location>) expr[0];
		return true;
	}

	@Override
	public String toString(Event e, boolean debug) {
		return "pitch of location";
	}

	@Override
	protected Number[] get(Event e) {
		return new Number[]{location.getSingle(e).getPitch()};
	}

	@SuppressWarnings("deprecation")
	@Override
	public void change(Event e, Object[] delta, ChangeMode mode) {
		Location l = location.getSingle(e);
		// Each supported mode fills this in: ADD and REMOVE are relative to the location's current
		// pitch, and RESET sets 0.
		Float pitch = null;
		if(mode == ChangeMode.SET) {
			pitch = ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.ADD) {
			pitch = l.getPitch() + ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.REMOVE) {
			pitch = l.getPitch() - ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.RESET) {
			pitch = 0F;
		}
		// Clamps to the allowed range; for example, a current pitch of 75 with ADD 30 gives 105,
		// which becomes 90 here and then 89.99 below.
		if(pitch > 90D) {
			pitch = 90F;
		}
		if(pitch < -90D) {
			pitch = -90F;
		}
		if(pitch < -90f || pitch > 90f) {
			try {
				throw new NumberOutOfRangeException(((Number) delta[0]).floatValue() + " Is not between -90 and 90, could not calculate");
			} catch (NumberOutOfRangeException ex) {
				ex.printStackTrace();
			}
		}
		// Exact ±90 is replaced by ±89.99, so the value written lies strictly between -90 and 90.
		if(pitch == 90F) {
			pitch = 89.99F;
		}
		if(pitch == -90F) {
			pitch = -89.99F;
		}
		// Writes back into the Location object returned by the sub-expression.
		l.setPitch(pitch);
	}
	
	public Class<?>[] acceptChange(final ChangeMode mode) {
		// Any other mode returns null, which Skript treats as not changeable.
		if (mode == ChangeMode.SET || mode == ChangeMode.ADD || mode == ChangeMode.REMOVE || mode == ChangeMode.RESET)
			return CollectionUtils.array(Number.class);
		return null;
	}
}
