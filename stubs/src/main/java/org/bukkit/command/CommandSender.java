// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
