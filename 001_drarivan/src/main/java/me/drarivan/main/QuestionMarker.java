/*
 * Bukkit plugin entry point that, when enabled, binds five commands to QuestionCommand executors
 * and ensures a Language setting exists in the config; public static fields hold an active-quest
 * flag and a list of voter names.
 */
package me.drarivan.main;

import java.util.ArrayList;

import me.drarivan.events.QuestionCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class QuestionMarker extends JavaPlugin
{
	public static Boolean activequest = false;
	/**
	 * ArrayList accepts duplicate names unless callers check first.
	 */
	public static ArrayList<String> voter = new ArrayList<String>();
	public String prefix = "§7[§cQM§7] ";
	public void onEnable()
	{
		registerCommands();
		// copyDefaults(true) adds Language only when it is missing, and saveConfig writes it to
		// disk.
		getConfig().addDefault("Language", "GERMAN");
		getConfig().options().copyDefaults(true);
		getConfig().options().header("Choose your language: GERMAN or ENGLISH. The Plugin messages got that language.");
		saveConfig();
		System.out.println("[QM] developed by qmdev");
		System.out.println("[QM] minecraft server hosted by qmdev");
		System.out.println("[QM] you can find the plugins at qmdev.example");
		System.out.println("[QM] erfolgreich geladen");
	}
	
	public void registerCommands()
	{
		// getCommand returns null for a command not declared in plugin.yml, which would throw
		// here; each command gets its own executor instance.
		getCommand("qm").setExecutor(new QuestionCommand(this));
		getCommand("ja").setExecutor(new QuestionCommand(this));
		getCommand("nein").setExecutor(new QuestionCommand(this));
		getCommand("y").setExecutor(new QuestionCommand(this));
		getCommand("n").setExecutor(new QuestionCommand(this));

	}
	

}
