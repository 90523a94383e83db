package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server's FileConfiguration: the top-level keys of a YAML file, read and written
 * with SnakeYAML. Setting a key to null removes it.
 */
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public void load(File file) {
		// A missing file leaves the keys as they are, while Bukkit's load throws
		// FileNotFoundException.
		if(!file.exists()) {
			return;
		}
		try(Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			if(loaded != null) {
				values.putAll(loaded);
			}
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(values, writer);
		}
	}

	public boolean contains(String path) {
		// Paths are plain keys here; Bukkit splits a path at '.' into nested sections.
		return values.containsKey(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value) {
		if(value == null) {
			values.remove(path);
		}
		else {
			values.put(path, value);
		}
	}
}
