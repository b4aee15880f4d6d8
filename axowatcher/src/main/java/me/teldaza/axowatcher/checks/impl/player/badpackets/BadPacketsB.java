/*
 * Flags whenever a packet following one with id -100 has any id but -61. The 9999 starting value
 * makes the very first packet only record its id.
 */
package me.teldaza.axowatcher.checks.impl.player.badpackets;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.entity.Player;

public class BadPacketsB extends Check {

	public BadPacketsB(Player player) {
		super("BadPacketsB", 20.0, player);
	}

	private int lastPacket = 9999;

	@Override
	public void onEvent(PacketEvent event) {
		if (lastPacket != 9999) {
			if (event.event.getPacketId() != -61) {
				if (lastPacket == -100) {
					flag();
				}
			}
		}
		lastPacket = event.event.getPacketId();
	}
	
}
