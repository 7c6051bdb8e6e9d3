// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
