// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	/** Sends the message to the console and every online player; returns how many players got it. */
	int broadcastMessage(String message);

	BukkitScheduler getScheduler();
}
