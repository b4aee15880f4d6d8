// Stand-in for the Bukkit server API: the owner of an inventory (a type only here).
package org.bukkit.inventory;

public interface InventoryHolder {
}
