package ch.njol.skript.classes;

/**
 * Stand-in for Skript's Changer: only the ways a script changes an expression.
 */
public interface Changer {

	enum ChangeMode {
		/**
		 * Skript also has REMOVE_ALL and DELETE.
		 */
		SET, ADD, REMOVE, RESET
	}
}
