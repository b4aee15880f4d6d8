// Stand-in for PacketEvents 1.x: reads a movement packet that the server stand-in made.
package io.github.retrooper.packetevents.packetwrappers.play.in.flying;

import io.github.retrooper.packetevents.utils.vector.Vector3d;

public class WrappedPacketInFlying {

	/** A movement packet as the server stand-in receives it: the position that the client sent. */
	public record Packet(Vector3d position) {
	}

	private final Packet packet;

	public WrappedPacketInFlying(Object packet) {
		this.packet = (Packet) packet;
	}

	public Vector3d getPosition() {
		return packet.position();
	}
}
