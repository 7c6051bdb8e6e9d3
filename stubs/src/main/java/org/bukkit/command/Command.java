// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Runs the command for the sender; returns false when it was not used rightly. */
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
