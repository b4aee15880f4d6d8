// Stand-in for the Bukkit server API: a point in a world, with the yaw the player faces.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private double x, y, z;
	private final float yaw;

	public Location(World world, double x, double y, double z, float yaw) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw);
	}

	/** Moves this location and returns it, as Bukkit does. */
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public World getWorld() {
		return world;
	}

	public float getYaw() {
		return yaw;
	}
}
