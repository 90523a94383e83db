/*
 * Enum of the locator kinds a script can name, with the Skript registration that turns text such
 * as "css selector" into a value. PluginTest compares values() by index against the script names
 * in this declared order, so reordering the constants breaks that test.
 */
package com.lanrevio.GameBuSK.types;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.ParseContext;
import ch.njol.skript.registrations.Classes;

/**
 * Skript "searchtype" values: the ways GWebDriver.GetElement finds an element.
 */
public enum SearchType {
	
	CLASS_NAME,
	CSS_SELECTOR,
	ID,
	LINK_TEXT,
	NAME,
	PARTIAL_LINK_TEXT,
	TAG_NAME,
	XPATH;
	
	/**
	 * Matching ignores case and treats spaces as underscores, so "css selector" gives CSS_SELECTOR.
	 * Unknown names return null.
	 */
	public static SearchType convertString(String s) {
		// Spaces are replaced before upper-casing. For example, "partial link text" becomes
		// "partial_link_text" and then matches "PARTIAL_LINK_TEXT". Underscored input such as
		// "css_selector" matches too. A hyphen is not converted. s must not be null.
		s = s.replace(' ', '_');
		SearchType t = null;
		switch(s.toUpperCase()) {
			case "CLASS_NAME": t = SearchType.CLASS_NAME; break;
			case "CSS_SELECTOR": t = SearchType.CSS_SELECTOR; break;
			case "ID": t = SearchType.ID; break;
			case "LINK_TEXT": t = SearchType.LINK_TEXT; break;
			case "NAME": t = SearchType.NAME; break;
			case "PARTIAL_LINK_TEXT": t = SearchType.PARTIAL_LINK_TEXT; break;
			case "TAG_NAME": t = SearchType.TAG_NAME; break;
			case "XPATH": t = SearchType.XPATH; break;
			default: break;
		}
		return t;
	}
	
	public static void register() {
		Classes.registerClass(new ClassInfo<>(SearchType.class, "searchtype").user("searchtype").name("searchtype").parser(new Parser<SearchType>() {
			@Override
			public SearchType parse(String s, ParseContext context) {
				// A null result marks the text as not a searchtype. For example, "color" gives
				// null.
				return SearchType.convertString(s);
			}
			
			@Override
			public String toString(SearchType type, int flags) {
				// Values print as the constant name, for example CSS_SELECTOR, which convertString
				// accepts back.
				return type.toString();
			}
			
			@Override
			public String toVariableNameString(SearchType type) {
				return type.toString();
			}
			
			public String getVariableNamePattern() {
				return ".+";
			}
		}));
	}
}
