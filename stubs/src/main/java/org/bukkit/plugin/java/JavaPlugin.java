// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** The base of a plug-in's main class; the server calls init, then onEnable. */
public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private FileConfiguration config;

	/** Gives the plug-in its data folder and a command for each name that its plugin.yml declares. */
	public final void init(File dataFolder, Iterable<String> commandNames) {
		this.dataFolder = dataFolder;
		commandNames.forEach(name -> commands.put(name, new PluginCommand(name)));
	}

	public void onEnable() {
	}

	/** The command of that name, or null when plugin.yml does not declare it. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** config.yml in the data folder, loaded on the first call. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config.yml to " + dataFolder + ": " + e);
		}
	}
}
