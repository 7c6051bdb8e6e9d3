// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task once, delay ticks from now; returns its id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	/** Runs the task delay ticks from now and then every period ticks; returns its id. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);
}
