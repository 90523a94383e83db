package ch.njol.util;

/**
 * Stand-in for Skript's Kleenean: whether a script line runs after a delay.
 */
public enum Kleenean {
	/**
	 * Skript's Kleenean also has UNKNOWN and TRUE.
	 */
	FALSE
}
