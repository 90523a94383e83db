package com.lanrevio.GameBuSK.conditions;

import ch.njol.skript.conditions.base.PropertyCondition;

import com.lanrevio.GameBuSK.types.BrowserType;

/**
 * Matches any browser type while no type is stored, as nothing sets one; otherwise only the same
 * BrowserType constant, by identity.
 */
@Deprecated
public class CondIsBrowser extends PropertyCondition<BrowserType> {

	private BrowserType type;
	
	@Override
	public boolean check(BrowserType browserType) {
		if(type == null || type == browserType) {
			return true;
		}
		else {
			return false;
		}
		
	}

	@Override
	protected String getPropertyName() {
		return "browser type";
	}

	
	
}
