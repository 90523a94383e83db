package ch.njol.skript;

import ch.njol.skript.lang.Condition;
import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.ExpressionType;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.skript.lang.SyntaxElement;
import ch.njol.util.Kleenean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Skript: records the addons, and the syntax classes with their patterns, as they are
 * registered. parse builds the element registered with a pattern the way Skript does for a script
 * line that matched it; no script text is parsed.
 */
public class Skript {

	public static final List<JavaPlugin> addons = new ArrayList<>();
	public static final Map<Class<?>, String[]> expressions = new LinkedHashMap<>();
	public static final Map<Class<?>, String[]> effects = new LinkedHashMap<>();
	public static final Map<Class<?>, String[]> conditions = new LinkedHashMap<>();

	/**
	 * Skript's registerAddon returns a SkriptAddon, whereas this one returns nothing.
	 */
	public static void registerAddon(JavaPlugin plugin) {
		addons.add(plugin);
	}

	/**
	 * returnType and type are ignored here. Skript keeps both with the expression's registration.
	 */
	public static void registerExpression(Class<? extends Expression<?>> c, Class<?> returnType, ExpressionType type, String... patterns) {
		expressions.put(c, patterns);
	}

	public static void registerEffect(Class<? extends Effect> c, String... patterns) {
		effects.put(c, patterns);
	}

	public static void registerCondition(Class<? extends Condition> c, String... patterns) {
		conditions.put(c, patterns);
	}

	/**
	 * A new instance of the class registered with the pattern, initialised with the expressions of
	 * the pattern's %...% parts in order (a part left out is null), or null when init refuses.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends SyntaxElement> E parse(String pattern, Expression<?>... exprs) throws ReflectiveOperationException {
		for(Map<Class<?>, String[]> syntax : List.of(expressions, effects, conditions)) {
			for(Map.Entry<Class<?>, String[]> entry : syntax.entrySet()) {
				int matchedPattern = Arrays.asList(entry.getValue()).indexOf(pattern);
				if(matchedPattern < 0) {
					continue;
				}
				E element = (E) entry.getKey().getDeclaredConstructor().newInstance();
				Expression<?>[] parts = Arrays.copyOf(exprs, pattern.split("%", -1).length / 2);
				return element.init(parts, matchedPattern, Kleenean.FALSE, new SkriptParser.ParseResult()) ? element : null;
			}
		}
		throw new IllegalArgumentException("Nothing is registered with the pattern " + pattern);
	}
}
