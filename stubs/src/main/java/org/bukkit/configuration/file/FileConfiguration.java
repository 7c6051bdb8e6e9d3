// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Top-level keys with their values, and defaults for the keys that are not set. */
public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The value as a whole number, 0 when it is missing or no number. */
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** The keys to write: the values set, and with copyDefaults the defaults of the keys not set. */
	protected Map<String, Object> toWrite() {
		Map<String, Object> all = new LinkedHashMap<>(values);
		if (options.copyDefaults()) {
			defaults.forEach(all::putIfAbsent);
		}
		return all;
	}

	public abstract String saveToString();

	/** Writes the configuration to the file, creating missing parent folders. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
