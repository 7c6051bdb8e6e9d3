// Stand-in for the Minecraft server that hosts the plug-in (see README.md): not the real server. Started in
// a server folder, it loads the plug-in jars in plugins/, reads console lines and ticks the scheduler
// 20 times a second on the main thread.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
	private final PrintStream console;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long currentTick;
	private int lastTaskId;
	/** The console as a command sender: it has every permission and prints what it is sent. */
	private final CommandSender consoleSender = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			console.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public StandInServer(PrintStream console) {
		this.console = console;
		Bukkit.setServer(this);
	}

	/** Starts the server in the working folder and runs it until "stop" or the end of the input. */
	public static void main(String[] args) throws InterruptedException {
		StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				server.load(jar);
			} catch (Exception e) {
				server.console.println("Could not load " + jar + ": " + e);
			}
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				in.lines().forEach(lines::add);
			} catch (Exception e) {
				server.console.println("Console closed: " + e);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		server.console.println("Done. Type: op NAME | NAME /command args... | command args... | stop");
		for (long next = System.nanoTime();; next += 50_000_000L) {
			for (String line; (line = lines.poll()) != null;) {
				if (!server.console(line)) {
					server.console.println("Stopping the server");
					return;
				}
			}
			server.tick(1);
			Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
		}
	}

	/** Loads a plug-in from its jar or classes folder: plugin.yml, main class, commands, then onEnable. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new IllegalArgumentException("no plugin.yml in " + file);
		}
		Map<?, ?> description;
		try (InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		List<String> names = new ArrayList<>();
		if (description.get("commands") instanceof Map<?, ?> declared) {
			declared.keySet().forEach(command -> names.add(String.valueOf(command)));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
				.getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", name), names);
		names.forEach(command -> commands.put(command.toLowerCase(), plugin.getCommand(command)));
		plugin.onEnable();
		console.println("Enabled " + name + " v" + description.get("version"));
		return plugin;
	}

	/** Runs one console line; returns false for "stop". */
	public boolean console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("op") && words.length == 2) {
			operators.add(words[1]);
			console.println("Made " + words[1] + " a server operator");
		} else if (words.length >= 2 && words[1].startsWith("/")) {
			command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (commands.containsKey(words[0].toLowerCase())) {
			command(consoleSender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if (!line.isBlank()) {
			console.println("Unknown console command. Type: op NAME | NAME /command args... | command args... | stop");
		}
		return true;
	}

	private void command(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			// The result is dropped; in Bukkit a false result from the executor makes the command
			// send its plugin.yml usage text to the sender, which never happens here.
			command.execute(sender, label, args);
		} catch (RuntimeException e) {
			sender.sendMessage("§cAn internal error occurred while running this command");
			console.println("Unhandled exception executing command '" + label + "':");
			e.printStackTrace(console);
		}
	}

	/** The online player of that name; it comes online the first time it is named. */
	public OnlinePlayer player(String name) {
		return players.computeIfAbsent(name, key -> {
			console.println(key + " joined the game");
			return new OnlinePlayer(key);
		});
	}

	@Override
	public int broadcastMessage(String message) {
		console.println(message);
		// Every online player gets the broadcast here, while Bukkit sends it only to holders of
		// the bukkit.broadcast.user permission, which players have by default.
		players.values().forEach(player -> player.received.add(message));
		return players.size();
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, currentTick + Math.max(delay, 1), period < 0 ? -1 : Math.max(period, 1)));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** Advances the given number of ticks, running each task on the ticks it is due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
				Task task = entry.getValue();
				if (task.due != currentTick || tasks.get(entry.getKey()) != task) {
					continue;
				}
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(entry.getKey());
				}
				try {
					task.run.run();
				} catch (RuntimeException e) {
					console.println("Task #" + entry.getKey() + " threw an exception:");
					e.printStackTrace(console);
				}
			}
		}
	}

	private static final class Task {
		final Runnable run;
		final long period;
		long due;

		Task(Runnable run, long due, long period) {
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	/** A player at the console; operators have every permission, other players none. */
	public final class OnlinePlayer implements Player {
		private final String name;
		/** Every message that reached this player, broadcasts included. */
		public final List<String> received = new ArrayList<>();

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			console.println("[to " + name + "] " + message);
			received.add(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Bukkit also grants a non-operator every permission whose default is true; here a
			// player passes any check as an operator and fails all of them otherwise.
			return operators.contains(name);
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
