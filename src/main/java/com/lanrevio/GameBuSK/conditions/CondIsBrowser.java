package com.lanrevio.GameBuSK.conditions;

import ch.njol.skript.conditions.base.PropertyCondition;

import com.lanrevio.GameBuSK.types.BrowserType;

/**
 * Matches only when the checked value is the same BrowserType constant as the stored type. The
 * comparison is by identity.
 */
@Deprecated
public class CondIsBrowser extends PropertyCondition<BrowserType> {

	private BrowserType type;
	
	@Override
	public boolean check(BrowserType browserType) {
		if(type == browserType) {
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
