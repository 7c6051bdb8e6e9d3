// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to YAML, by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	/** Loads the file; a missing, empty or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			if (new Yaml().load(reader) instanceof Map<?, ?> map) {
				map.forEach((key, value) -> config.values.put(String.valueOf(key), value));
			}
		} catch (IOException | RuntimeException e) {
			if (file.exists()) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder out = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) {
				out.append("# ").append(line).append('\n');
			}
		}
		Map<String, Object> all = toWrite();
		return all.isEmpty() ? out.toString() : out.append(new Yaml(dumper).dump(all)).toString();
	}
}
