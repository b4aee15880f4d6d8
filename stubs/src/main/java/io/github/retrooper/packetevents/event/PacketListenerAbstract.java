// Stand-in for PacketEvents 1.x: a packet listener; it overrides what it wants to receive.
package io.github.retrooper.packetevents.event;

import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;

public abstract class PacketListenerAbstract {

	public void onPacketPlayReceive(PacketPlayReceiveEvent event) {
	}
}
