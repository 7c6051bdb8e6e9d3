// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.plugin;

public interface Plugin {
}
