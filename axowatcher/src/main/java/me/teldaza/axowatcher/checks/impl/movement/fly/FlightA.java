/*
 * Vertical-movement check that counts consecutive airborne movement packets while the player isn't
 * flying. After 11 such packets, it compares the reported vertical delta with a prediction built
 * from the previous delta using gravity, drag and ladder handling. Positions near climbable or
 * liquid blocks are exempt. A single tick of zero motion against a fall-from-rest prediction is
 * tolerated through buffer, and landing resets the air counter.
 */
package me.teldaza.axowatcher.checks.impl.movement.fly;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;
import me.teldaza.axowatcher.util.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class FlightA extends Check {

	private int airticks, buffer;

	public FlightA(Player p) {
		super("FlightA", 50, p);
	}

	@Override
	public void onEvent(PacketEvent e) {
		if (e.isFlying && !e.ground && !e.playerFlying) {
			this.airticks++;
			if (airticks <= 11) {
				return;
			}
			// climbable or liquid blocks at or above the blocks below the player exempt the check
			for (Block b : e.blocksBelowPlayer) {
				Material m = b.getType();
				if (m == Material.LADDER || m == Material.VINE || m == Material.WATER || m == Material.LAVA
						|| m == Material.COBWEB) {
					return;
				}
				m = b.getLocation().clone().add(0, 1, 0).getBlock().getType();
				if (m == Material.LADDER || m == Material.VINE || m == Material.WATER || m == Material.LAVA
						|| m == Material.COBWEB) {
					return;
				}
			}
			final double prediction = prediction(e.from.x, e.from.y, e.from.z, e.lastdeltax, e.lastdeltay,
					e.lastdeltaz, e);
			final double difference = prediction - e.deltay;
			// (airticks - 11) / 100000000 is integer division, so the term is 0 until airticks
			// reaches 100000011 and the tolerance is -1e-9. The check flags when the actual delta
			// rises above the prediction.
			if (difference < -0.000000001 + (((airticks - 11)) / 100000000)) {
				// tolerate a single tick without vertical motion where a fall from rest is predicted
				if (e.deltay == 0 && prediction == -0.0784000015258789) {
					// The first such tick sets buffer to 1 and returns; a second one in a row
					// reaches 2 and flags.
					if (++this.buffer < 2) {
						return;
					}
				}
				// For example, a difference of -0.1 gives round(-3.0) = -3, plus 0.2 is -2.8, and
				// abs gives 2.8 vl.
				this.flag(Math.abs(Math.round(difference * 30) + 0.2),
						String.format("pred=%s, got=%s", prediction, e.deltay));
				return;
			} else {
				this.buffer = 0;
			}
		} else if (e.ground) {
			airticks = 0;
		}
	}

	/**
	 * Predicts the vertical motion of the next tick from the last motion.
	 */
	public double prediction(double x, double y, double z, double motionX, double motionY, double motionZ,
			PacketEvent e) {
		float friction = 0.91F;

		if (e.ground) {
			Material b = Bukkit.getWorld(this.player.getWorld().getName())
					.getBlockAt((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z)).getType();
			float slipperiness = b == Material.ICE || b == Material.BLUE_ICE || b == Material.PACKED_ICE ? 0.98f
					: 0.6f;
			friction *= slipperiness;
		}

		boolean ladder = PlayerUtil.isOnLadder(this.player);

		if (ladder) {
			float ladderSpeed = 0.15f;
			motionX = clamp(motionX, -ladderSpeed, ladderSpeed);
			motionZ = clamp(motionZ, -ladderSpeed, ladderSpeed);

			if (motionY < -0.15D) {
				motionY = -0.15D;
			}

			boolean sneaking = this.player.isSneaking();

			if (sneaking && motionY < 0.0D) {
				motionY = 0.0D;
			}
		}

		if (PlayerUtil.isCollidedHorizontally(e) && ladder) {
			// Climbing into a wall: after gravity and drag this yields (0.2 - 0.08) * 0.98 =
			// 0.1176.
			motionY = 0.2D;
		}
		float drag = 0.98f;

		// gravity, then air drag
		motionY -= 0.08D;
		// From rest, (0 - 0.08) * 0.98f = -0.0784000015..., which is the constant tested in
		// onEvent.
		motionY *= drag;

		motionX *= friction;
		motionZ *= friction;
		return motionY;
	}

	public static double clamp(double value, double min, double max) {
		if (value < min) {
			return min;
		}
		return value > max ? max : value;
	}

}
