/*
 * Registers Selenium's WebElement class itself, not Element, under the Skript name "element".
 * Element is never instantiated and only holds register. Values print and name variables through
 * WebElement.toString, so their text depends on the driver.
 */
package com.lanrevio.GameBuSK.types;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.ParseContext;
import ch.njol.skript.registrations.Classes;

import org.openqa.selenium.WebElement;

/**
 * Skript "element" type over a Selenium WebElement.
 */
public class Element {
	
	/**
	 * parse always returns null, so an element cannot be written as a literal. Scripts obtain one
	 * with "element found by".
	 */
	public static void register() {
		Classes.registerClass(new ClassInfo<>(WebElement.class, "element").user("element").name("element").parser(new Parser<WebElement>() {

			@Override
			public WebElement parse(String s, ParseContext context) {
				return null;
			}
			
			public String getVariableNamePattern() {
				return ".+";
			}
			
			@Override
			public String toString(WebElement element, int flags) {
				// This text cannot be parsed back, since parse always gives null.
				return element.toString();
			}
			
			@Override
			public String toVariableNameString(WebElement element) {
				return element.toString();
			}
		}));
	}
}
