package ch.njol.skript.classes;

/**
 * Stand-in for Skript's ClassInfo: a type scripts can name, with its class, code name and parser.
 * The user patterns and display name are taken and not used.
 */
public class ClassInfo<T> {

	private final Class<T> c;
	private final String codeName;
	private Parser<? super T> parser;

	public ClassInfo(Class<T> c, String codeName) {
		this.c = c;
		this.codeName = codeName;
	}

	/**
	 * The patterns are dropped here, whereas Skript compiles them so scripts can name the type.
	 */
	public ClassInfo<T> user(String... userInputPatterns) {
		return this;
	}

	public ClassInfo<T> name(String name) {
		return this;
	}

	public ClassInfo<T> parser(Parser<? super T> parser) {
		this.parser = parser;
		return this;
	}

	public Class<T> getC() {
		return c;
	}

	public String getCodeName() {
		return codeName;
	}

	public Parser<? super T> getParser() {
		return parser;
	}
}
