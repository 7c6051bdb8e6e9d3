// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.command;

/** A command declared in a plug-in's plugin.yml; it does nothing until an executor is set. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
