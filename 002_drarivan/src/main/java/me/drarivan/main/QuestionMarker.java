/*
 * Main plugin class: when the server enables it, it binds five chat commands to executors, writes
 * a Language config default and logs startup lines. The static question flag and voter list belong
 * to the class, so every executor sees the same values.
 */
package me.drarivan.main;

import java.util.ArrayList;

import me.drarivan.events.QuestionCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class QuestionMarker extends JavaPlugin
{
public static Boolean activequest = false;
public static ArrayList<String> voter = new ArrayList<>();
  public String prefix = "§7[§cQM§7] ";

  public void onEnable() {
    registerCommands();
    // copyDefaults(true) puts GERMAN into the config only when Language is absent, and saveConfig
    // then writes it to disk.
    getConfig().addDefault("Language", "GERMAN");
    getConfig().options().copyDefaults(true);
    getConfig().options().header("Choose your language: GERMAN or ENGLISH. The Plugin messages got that language.");
    saveConfig();
    System.out.println("[QM] developed by quillsmith");
    System.out.println("[QM] minecraft server hosted by quillsmith");
    System.out.println("[QM] you can find the plugins at quillsmith.example");
    System.out.println("[QM] erfolgreich geladen");
  }

  public void registerCommands() {
    // Each command gets a new QuestionCommand, so any instance fields in it are separate for each
    // command.
    getCommand("qm").setExecutor(new QuestionCommand(this));
    getCommand("ja").setExecutor(new QuestionCommand(this));
    getCommand("nein").setExecutor(new QuestionCommand(this));
    getCommand("yes").setExecutor(new QuestionCommand(this));
    getCommand("no").setExecutor(new QuestionCommand(this));
  }
}
