package me.teldaza.axowatcher.checks.impl.combat.aura;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.entity.Player;

public class AuraA extends Check {

	public AuraA(Player player) {
		super("AuraA", 10, player);
	}

	/**
	 * Set to 1 by a packet with id -100 and cleared on the next movement packet. Further -100
	 * packets before that move only set it again.
	 */
	private int attackTime = 0;

	/*
	 * Flags when the horizontal speed grows on the first movement packet after a
	 * packet with id -100.
	 */
	@Override
	public void onEvent(PacketEvent pe) {
		if (pe.isFlying) {
			if (this.attackTime == 1) {
				this.attackTime = 0;
				if ((pe.lastdeltaxz < pe.deltaxz && pe.lastdeltaxz != 0)) {
					this.flag();
				}
			}
		} else {
			if (pe.event.getPacketId() == -100) {
				this.attackTime = 1;
			}
		}
	}

}
