package ch.njol.skript.registrations;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.ParseContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Skript's Classes: the registered types by code name; a type's script text is
 * parsed, and a value written, through the type's parser.
 */
public class Classes {

	private static final Map<String, ClassInfo<?>> classInfos = new LinkedHashMap<>();

	public static void registerClass(ClassInfo<?> info) {
		classInfos.put(info.getCodeName(), info);
	}

	public static ClassInfo<?> getClassInfo(String codeName) {
		// An unknown code name gives null here; Skript's getClassInfo throws.
		return classInfos.get(codeName);
	}

	public static Object parse(String s, String codeName) {
		return getClassInfo(codeName).getParser().parse(s, ParseContext.DEFAULT);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String toString(Object o) {
		for(ClassInfo<?> info : classInfos.values()) {
			if(info.getC().isInstance(o)) {
				return ((Parser) info.getParser()).toString(o, 0);
			}
		}
		return String.valueOf(o);
	}
}
