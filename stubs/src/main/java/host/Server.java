package host;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.util.SimpleLiteral;
import ch.njol.skript.registrations.Classes;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server and for Skript running a small script. Like a server, it loads the
 * plug-in jar from plugins/ (the main class its plugin.yml names) and enables it; like Skript, it
 * takes the registered syntax by its patterns, initialises it with literals and runs it; then it
 * disables the plug-in.
 * Arguments: browser type, page URL, search type, search parameter, text to send, screenshot path.
 */
public class Server {

	public static void main(String[] args) throws Exception {
		// A real server loads every jar in plugins/ and calls onLoad before onEnable; here only
		// the first jar listed is loaded, and onLoad is never called.
		File jar = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))[0];
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		Event event = new Event() {};
		Expression<String> name = new SimpleLiteral<>("example");
		Skript.<Effect>parse("open %browsertype% [browser] named %string%", new SimpleLiteral<>(Classes.parse(args[0], "browsertype")), name).run(event);
		Expression<?> browser = Skript.parse("browser named %string%", name);
		Skript.<Effect>parse("(go to|open) [url] %string% in %browser%", new SimpleLiteral<>(args[1]), browser).run(event);
		Expression<?> element = Skript.parse("element found (by|using) %searchtype% [with parameter] %string% in %browser%", new SimpleLiteral<>(Classes.parse(args[2], "searchtype")), new SimpleLiteral<>(args[3]), browser);
		Skript.<Effect>parse("send [key[s]] %string% to %element%", new SimpleLiteral<>(args[4]), element).run(event);
		Skript.<Effect>parse("submit [to] %element%", element).run(event);
		Skript.<Effect>parse("save screenshot of %browser% [a(t|s) %string%]", browser, new SimpleLiteral<>(args[5])).run(event);
		System.out.println("type of browser: " + Skript.<Expression<?>>parse("type of %browser%", browser).getSingle(event));
		System.out.println("all browsers: " + Arrays.toString(Skript.<Expression<?>>parse("all browsers").getAll(event)));
		Skript.<Effect>parse("close browser %browser%", browser).run(event);

		plugin.onDisable();
	}
}
