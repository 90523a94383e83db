package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server's JavaPlugin, with the members the plug-in calls. Its name comes from the
 * plugin.yml its class loader holds; its data folder is plugins/<name>, with config.yml inside.
 */
public abstract class JavaPlugin {

	private final String name;
	private final File configFile;
	private FileConfiguration config;

	public JavaPlugin() {
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			name = (String) new Yaml().<Map<String, Object>>load(in).get("name");
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		configFile = new File("plugins/" + name, "config.yml");
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			// Bukkit's getConfig also sets the jar's config.yml as defaults; this stub reads only
			// the data folder's file.
			config = new FileConfiguration();
			config.load(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch(IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public void onEnable() {}

	public void onDisable() {}
}
