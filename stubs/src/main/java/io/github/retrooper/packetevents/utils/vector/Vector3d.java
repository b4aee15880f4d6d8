// Stand-in for PacketEvents 1.x: a position.
package io.github.retrooper.packetevents.utils.vector;

public class Vector3d {

	public double x, y, z;

	public Vector3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
