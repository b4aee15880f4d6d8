// Stand-in for the Bukkit server API: a plug-in that the server has loaded.
package org.bukkit.plugin;

public interface Plugin {
}
