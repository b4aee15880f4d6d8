/*
 * Flags sprint jumps whose horizontal landing point strays too far from a spot projected 0.2
 * blocks along the player's yaw from the start position. Movement packets advance two counters,
 * one reset by standing over ice and one by a packet with id -16. The check runs only once both
 * counters exceed 15 and the player has no Speed effect.
 */
package me.teldaza.axowatcher.checks.impl.movement.speed;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class SpeedB extends Check {

	public SpeedB(Player player) {
		super("SpeedB", 25.0, player);
	}

	/**
	 * Both start high so the gates pass before any hit or ice has been seen.
	 */
	private int ticksSinceHit = 9999;
	private int ticksSinceIce = 9999;
	
	@Override
	public void onEvent(PacketEvent e) {
		if (e.isFlying) {
			Player p = e.player;
			double motionY = e.deltay;
			// Both counted in movement packets; the ice count resets whenever any block below is ice,
			// blue ice or packed ice.
			ticksSinceHit++;
			ticksSinceIce++;
			for (Block b : e.blocksBelowPlayer) {
				if (b.getType() == Material.ICE
						|| b.getType() == Material.BLUE_ICE
						|| b.getType() == Material.PACKED_ICE) {
					ticksSinceIce = 0;
					break;
				}
			}
			if (motionY >= 0.39 && motionY <= 0.42 && p.isSprinting()
					&& !p.hasPotionEffect(PotionEffectType.SPEED)
					&& ticksSinceHit > 15 && ticksSinceIce > 15) {
				// Yaw in degrees times pi/180 gives radians for sin and cos.
				double rot = (p.getLocation().getYaw() * 0.017453292F);
				double x = Math.sin(rot) * 0.2;
				double z = Math.cos(rot) * 0.2;
				double expectedX = e.from.getX() - x;
				double expectedZ = e.from.getZ() + z;
				double differenceX = Math.abs(expectedX - e.to.getX());
				double differenceZ = Math.abs(expectedZ - e.to.getZ());
				double speed = 0.41218321548922177D;
				// The tolerance moves by half the smaller axis difference minus 0.05. For example,
				// differences of 0.1 and 0.4 leave it at about 0.412, so the 0.4 axis does not
				// flag.
				if (differenceX > differenceZ) {
				    speed -= (differenceZ / 2.0D) - 0.05D;
				} else if (differenceX < differenceZ) {
				    speed -= (differenceX / 2.0D) - 0.05D;
				} else {
				    speed /= 2;
				}
				if (differenceX > speed || differenceZ > speed) {
					flag(differenceX * 7.5D + differenceZ * 7.5D,
							String.format("expx=%s, gotx=%s, expz=%s, gotz=%s",
									expectedX, e.to.getX(), 
									expectedZ, e.to.getZ()));
				}
			}
		} else if (e.event.getPacketId() == -16) {
			ticksSinceHit = 0;
		}
	}
	
}
