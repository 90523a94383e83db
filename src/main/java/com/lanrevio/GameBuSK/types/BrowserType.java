/*
 * Enum of the browsers a script can open, with the Skript registration that turns script text such
 * as "chrome" into a value. Values print as their constant name.
 */
package com.lanrevio.GameBuSK.types;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.ParseContext;
import ch.njol.skript.registrations.Classes;

/**
 * Skript "browsertype" values: the browsers a script may open.
 */
public enum BrowserType {
	
	CHROME,
	FIREFOX,
	GHOST;
	
	/**
	 * Matching ignores case. Unknown names return null.
	 */
	public static BrowserType convertString(String s) {
		BrowserType b = null;
		// s must not be null, because toUpperCase is called on it. Matching ignores case, so
		// "Firefox" and "GHOST" both match.
		switch(s.toUpperCase()) {
			case "CHROME": b = BrowserType.CHROME; break;
			case "FIREFOX": b = BrowserType.FIREFOX; break;
			case "GHOST": b = BrowserType.GHOST; break;
			default: break;
		}
		return b;
	}
	
	public static void register() {
		Classes.registerClass(new ClassInfo<>(BrowserType.class, "browsertype").user("browsertype").name("browsertype").parser(new Parser<BrowserType>() {
			@Override
			public BrowserType parse(String s, ParseContext context) {
				// A null result tells Skript that the text is not a browsertype. For example,
				// "opera" gives null in PluginTest.
				return BrowserType.convertString(s);
			}
			
			@Override
			public String toString(BrowserType type, int flags) {
				// Values print as the constant name, for example CHROME, which convertString
				// accepts back.
				return type.toString();
			}
			
			@Override
			public String toVariableNameString(BrowserType type) {
				return type.toString();
			}
			
			public String getVariableNamePattern() {
				return ".+";
			}
		}));
	}
}
