/*
 * Names the keyboard keys a script can use and maps them both ways: convertString() turns script
 * text into a constant, and getString() turns a constant into the Selenium key string that
 * sendKeys accepts. register() adds the "keytype" class to Skript, with a parser built on
 * convertString() that prints each value by its constant name.
 */
package com.lanrevio.GameBuSK.types;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.ParseContext;
import ch.njol.skript.registrations.Classes;

import org.openqa.selenium.Keys;

public enum KeyType {
	
	ESCAPE,
	F1, 
	F2, 
	F3, 
	F4, 
	F5, 
	F6, 
	F7, 
	F8, 
	F9, 
	F10, 
	F11, 
	F12, 
	PAUSE,
	TAB,
	BACKSPACE,
	INSERT,
	HOME,
	PAGE_UP,
	DELETE,
	END,
	PAGE_DOWN,
	/**
	 * ENTER and RETURN stay distinct because Selenium has a separate key for each.
	 */
	ENTER,
	RETURN,
	/**
	 * Left-side and plain modifiers are separate constants, each mapped to its own Selenium key.
	 */
	LEFT_SHIFT,
	SHIFT,
	LEFT_CONTROL,
	CONTROL,
	LEFT_ALT,
	ALT,
	COMMAND,
	/**
	 * The arrow keys use short names here and map to Selenium's ARROW_ constants in getString().
	 */
	UP,
	DOWN,
	LEFT,
	RIGHT;
	
	public static String getString(KeyType k) {
		// Every constant has a case, so kf is set for any non-null k; a null k makes the switch
		// throw NullPointerException.
		Keys kf = null;
		switch(k) {
			case ESCAPE: kf = Keys.ESCAPE; break;
			case F1: kf = Keys.F1; break;
			case F2: kf = Keys.F2; break;
			case F3: kf = Keys.F3; break;
			case F4: kf = Keys.F4; break;
			case F5: kf = Keys.F5; break;
			case F6: kf = Keys.F6; break;
			case F7: kf = Keys.F7; break;
			case F8: kf = Keys.F8; break;
			case F9: kf = Keys.F9; break;
			case F10: kf = Keys.F10; break;
			case F11: kf = Keys.F11; break;
			case F12: kf = Keys.F12; break;
			case PAUSE: kf = Keys.PAUSE; break;
			case TAB: kf = Keys.TAB; break;
			// The constant is spelled BACKSPACE while Selenium's key is BACK_SPACE.
			case BACKSPACE: kf = Keys.BACK_SPACE; break;
			case INSERT: kf = Keys.INSERT; break;
			case HOME: kf = Keys.HOME; break;
			case PAGE_UP: kf = Keys.PAGE_UP; break;
			case DELETE: kf = Keys.DELETE; break;
			case END: kf = Keys.END; break;
			case PAGE_DOWN: kf = Keys.PAGE_DOWN; break;
			case ENTER: kf = Keys.ENTER; break;
			case RETURN: kf = Keys.RETURN; break;
			case LEFT_SHIFT: kf = Keys.LEFT_SHIFT; break;
			case SHIFT: kf = Keys.SHIFT; break;
			case LEFT_CONTROL: kf = Keys.LEFT_CONTROL; break;
			case CONTROL: kf = Keys.CONTROL; break;
			case LEFT_ALT: kf = Keys.LEFT_ALT; break;
			case ALT: kf = Keys.ALT; break;
			case COMMAND: kf = Keys.COMMAND; break;
			case UP: kf = Keys.ARROW_UP; break;
			case DOWN: kf = Keys.ARROW_DOWN; break;
			case LEFT: kf = Keys.ARROW_LEFT; break;
			case RIGHT: kf = Keys.ARROW_RIGHT; break;
			default: break;
		}
		// Keys.toString() gives the key's character sequence, not its enum name, and that is what
		// gets typed into an element.
		return kf.toString();
	}
	
	public static KeyType convertString(String s) {
		// Spaces become underscores and case is ignored, so "page up" and "Page_Up" both give
		// PAGE_UP; "back space" becomes BACK_SPACE, which matches no case and gives null.
		s = s.replace(' ', '_');
		KeyType k = null;
		switch(s.toUpperCase()) {
			case "ESCAPE": k = KeyType.ESCAPE; break;
			case "F1": k = KeyType.F1; break;
			case "F2": k = KeyType.F2; break;
			case "F3": k = KeyType.F3; break;
			case "F4": k = KeyType.F4; break;
			case "F5": k = KeyType.F5; break;
			case "F6": k = KeyType.F6; break;
			case "F7": k = KeyType.F7; break;
			case "F8": k = KeyType.F8; break;
			case "F9": k = KeyType.F9; break;
			case "F10": k = KeyType.F10; break;
			case "F11": k = KeyType.F11; break;
			case "F12": k = KeyType.F12; break;
			case "PAUSE": k = KeyType.PAUSE; break;
			// BREAK is an alias, so both "break" and "pause" give PAUSE.
			case "BREAK": k = KeyType.PAUSE; break;
			case "TAB": k = KeyType.TAB; break;
			case "BACKSPACE": k = KeyType.BACKSPACE; break;
			case "INSERT": k = KeyType.INSERT; break;
			case "HOME": k = KeyType.HOME; break;
			case "PAGE_UP": k = KeyType.PAGE_UP; break;
			case "DELETE": k = KeyType.DELETE; break;
			case "END": k = KeyType.END; break;
			case "PAGE_DOWN": k = KeyType.PAGE_DOWN; break;
			case "ENTER": k = KeyType.ENTER; break;
			case "RETURN": k = KeyType.RETURN; break;
			case "LEFT_SHIFT": k = KeyType.LEFT_SHIFT; break;
			case "SHIFT": k = KeyType.SHIFT; break;
			case "LEFT_CONTROL": k = KeyType.LEFT_CONTROL; break;
			case "CONTROL": k = KeyType.CONTROL; break;
			case "LEFT_ALT": k = KeyType.LEFT_ALT; break;
			case "ALT": k = KeyType.ALT; break;
			case "COMMAND": k = KeyType.COMMAND; break;
			case "UP": k = KeyType.UP; break;
			case "DOWN": k = KeyType.DOWN; break;
			case "LEFT": k = KeyType.LEFT; break;
			case "RIGHT": k = KeyType.RIGHT; break;
			default: break;
		}
		// Null for unmatched text; through the registered parser this makes Skript treat the input
		// as not a keytype.
		return k;
	}
	
	public static void register() {
		Classes.registerClass(new ClassInfo<>(KeyType.class, "keytype").user("keytype").name("keytype").parser(new Parser<KeyType>() {
			@Override
			public KeyType parse(String s, ParseContext context) {
				return KeyType.convertString(s);
			}
			
			@Override
			public String toString(KeyType type, int flags) {
				// Prints the constant name, such as PAGE_UP, which convertString() reads back to
				// the same constant.
				return type.toString();
			}
			
			@Override
			public String toVariableNameString(KeyType type) {
				return type.toString();
			}
			
			// Accepts any name of one or more characters as a variable name part.
			public String getVariableNamePattern() {
				return ".+";
			}
		}));
	}
}
