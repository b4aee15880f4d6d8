// Stand-in for PacketEvents 1.x: a play packet that a player sent, with its id and the packet itself.
package io.github.retrooper.packetevents.event.impl;

import org.bukkit.entity.Player;

public class PacketPlayReceiveEvent {

	private final Player player;
	private final byte packetId;
	private final Object packet;

	public PacketPlayReceiveEvent(Player player, byte packetId, Object packet) {
		this.player = player;
		this.packetId = packetId;
		this.packet = packet;
	}

	public Player getPlayer() {
		return player;
	}

	public byte getPacketId() {
		return packetId;
	}

	public Object getNMSPacket() {
		return packet;
	}
}
