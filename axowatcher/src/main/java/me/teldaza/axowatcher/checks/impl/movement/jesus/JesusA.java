package me.teldaza.axowatcher.checks.impl.movement.jesus;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;
import me.teldaza.axowatcher.util.PlayerUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class JesusA extends Check {

	public JesusA(Player player) {
		super("JesusA", 50.0, player);
	}

	public int buffer;
	
	@Override
	public void onEvent(PacketEvent event) {
		// Only movement packets taken while water surrounds the player are judged, and only when
		// the block one above the feet is not water.
		if (event.isFlying && PlayerUtil.isAllAroundWater(player)) {
			if (event.player.getLocation().clone().add(0, 1, 0).getBlock().getType() != Material.WATER) {
				if (event.player.getLocation().getBlock().getType() == Material.WATER) {
					if (event.deltay > 0.2) {
						flag();
					}
				} else {
					if (event.deltay == 0) {
						// Flags once more than three packets with no vertical movement build up;
						// any vertical movement lowers the count by one, never below zero. A flag caps
						// the count at 6.
						if (++buffer > 3) {
							flag();
							buffer = Math.min(buffer, 6);
						}
					} else {
						buffer -= buffer >= 1 ? 1 : 0;
					}
				}
			}
		}
	}
	
}
