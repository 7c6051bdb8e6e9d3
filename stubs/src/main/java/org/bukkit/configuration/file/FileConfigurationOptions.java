// Stand-in for the Bukkit API (see README.md): only the members that QuestionMarker calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/** With true, a save also writes the defaults of the keys that are not set. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	/** Written as comment lines at the top of the file on save. */
	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
