// Stand-in for the Bukkit server API: an online player. The server stand-in sets the public state from its
// console lines; what the player is sent is printed as "[NAME] text".
package org.bukkit.entity;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	public Location location;
	public boolean onGround, flying, sneaking, sprinting;
	public final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
	public InventoryView view;

	public Player(String name, Location location, Set<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Kicking here prints a line and removes the player through quit, which fires only
	 * PlayerQuitEvent; Bukkit fires PlayerKickEvent first.
	 */
	public void kickPlayer(String reason) {
		Bukkit.getServer().print(null, name + " was kicked: " + reason);
		Bukkit.getServer().quit(this);
	}

	/**
	 * Only the names given at join count here; Bukkit also grants permissions through operator
	 * status and each permission's default.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public boolean isFlying() {
		return flying;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.contains(type);
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory);
		Bukkit.getServer().print(null, name + " opened " + inventory);
		return view;
	}

	public void closeInventory() {
		view = null;
		Bukkit.getServer().print(null, name + " closed the inventory");
	}
}
