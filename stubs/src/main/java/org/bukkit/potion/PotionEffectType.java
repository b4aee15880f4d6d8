// Stand-in for the Bukkit server API: the potion effects that the plug-in asks about.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
