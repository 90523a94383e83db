package ch.njol.util.coll;

/**
 * Stand-in for Skript's CollectionUtils.
 */
public class CollectionUtils {

	@SafeVarargs
	public static <T> T[] array(T... array) {
		return array;
	}
}
