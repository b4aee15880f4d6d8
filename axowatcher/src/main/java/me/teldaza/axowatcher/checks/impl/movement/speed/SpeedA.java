/*
 * Flags sprinting players whose horizontal speed in the air rises above a prediction built from
 * the previous packet's horizontal delta. Checking starts only from the fifth airborne sprint
 * packet, and the count resets on ground.
 */
package me.teldaza.axowatcher.checks.impl.movement.speed;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.entity.Player;

public class SpeedA extends Check {

	public SpeedA(Player p) {
		super("SpeedA", 50.0, p);
	}
	
	private int airticks;

	@Override
	public void onEvent(PacketEvent e) {
		if (e.isFlying && !e.ground && !e.playerFlying && e.player.isSprinting()) {
			airticks++;
			if (airticks < 5) {
				return;
			}
			double prevDeltaXZ = e.lastdeltaxz;
			if (prevDeltaXZ < 0.01) {
				return;
			}
			double deltaXZ = e.deltaxz;
			double predicted = (prevDeltaXZ * 0.91 + 0.026);
			
			double dif = predicted - deltaXZ;
			// Example: a previous delta of 0.3 predicts 0.299; getting 0.35 gives dif -0.051, so
			// flag is called with about 5.1.
			if (dif < -0.038 && deltaXZ > 0.13) {
				flag(Math.abs(dif) * 100, String.format("pred=%s, got=%s", predicted, deltaXZ));
			}
		} else if (e.ground) {
			airticks = 0;
		}
	}
	
}
