// Stand-in for the Bukkit server API: the block and item types that the plug-in and the server stand-in use.
package org.bukkit;

public enum Material {
	AIR, STONE, LADDER, VINE, WATER, LAVA, COBWEB, ICE, BLUE_ICE, PACKED_ICE, GREEN_WOOL, RED_WOOL
}
