// Stand-in for the Bukkit server API: a class whose @EventHandler methods receive the server's events.
package org.bukkit.event;

public interface Listener {
}
