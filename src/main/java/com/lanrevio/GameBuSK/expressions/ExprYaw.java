/*
 * Skript expression for the yaw of a Location, readable as a number and changeable by set, add,
 * remove or reset. change works out the new yaw from the mode, wraps it into 0 to 360 by whole
 * turns and writes it back with setYaw. acceptChange limits the modes and declares a Number
 * argument.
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
 * Returns/changes what direction the player/location is facing left or right
 *
 */
public class ExprYaw extends SimpleExpression<Number> {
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
		return "yaw of location";
	}

	@Override
	protected Number[] get(Event e) {
		return new Number[]{location.getSingle(e).getYaw()};
	}

	@SuppressWarnings("deprecation")
	@Override
	public void change(Event e, Object[] delta, ChangeMode mode) {
		Location l = location.getSingle(e);
		// ADD and REMOVE offset the location's current yaw, and RESET sets 0.
		Float yaw = null;
		if(mode == ChangeMode.SET) {
			yaw = ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.ADD) {
			yaw = l.getYaw() + ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.REMOVE) {
			yaw = l.getYaw() - ((Number) delta[0]).floatValue();
		}
		else if(mode == ChangeMode.RESET) {
			yaw = 0F;
		}
		// Wraps by full turns, so 370 becomes 10 and -30 becomes 330; exactly 360 is left as it is
		// because only values above 360 are reduced.
		while(yaw > 360F) {
			yaw -= 360F;
		}
		while(yaw < 0F) {
			yaw += 360F;
		}
		if(yaw < 0F || yaw > 360F) {
			try {
				throw new NumberOutOfRangeException(((Number) delta[0]).floatValue() + " Is not between 0 and 360, could not calculate");
			} catch (NumberOutOfRangeException ex) {
				ex.printStackTrace();
			}
		}
		// Stores the wrapped angle on the Location returned by the sub-expression.
		l.setYaw(yaw);
	}
	
	public Class<?>[] acceptChange(final ChangeMode mode) {
		// Other modes return null, so Skript reports them as unsupported.
		if (mode == ChangeMode.SET || mode == ChangeMode.ADD || mode == ChangeMode.REMOVE || mode == ChangeMode.RESET)
			return CollectionUtils.array(Number.class);
		return null;
	}
}
