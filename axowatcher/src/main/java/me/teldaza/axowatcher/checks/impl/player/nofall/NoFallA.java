/*
 * Flags players whose reported ground state says on-ground while blocks around their position show
 * none. It also stamps the shared event with the current time in whole seconds.
 */
package me.teldaza.axowatcher.checks.impl.player.nofall;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class NoFallA extends Check {

	public NoFallA(Player player) {
		super("NoFallA", 15.0, player);
	}

	private int buffer = 0;
	
	@Override
	public void onEvent(PacketEvent event) {
		if (event.isFlying && !event.playerFlying) {
			boolean client = event.player.isOnGround();
			boolean server = NoFallA.isOnGround(event.player.getLocation());
			if (client && !server) {
				// Two mismatches are needed before a flag; each matching packet lowers the count
				// by one, never below zero.
				if (++buffer > 1) {
					flag();
					event.groundSpoof = Math.floor(System.currentTimeMillis() / 1000L);
				}
			} else {
				buffer -= buffer - 1 >= 0 ? 1 : 0;
			}
		}
	}
	
	/**
	 * Samples a 3 by 3 grid at offsets -0.3, 0 and 0.3 on x and z, at foot level and 0.5001 below.
	 * Any block that is not air, liquids included, counts as ground.
	 */
	public static boolean isOnGround(Location loc) {
        double expand = 0.3;
        for (double x = -expand; x <= expand; x += expand) {
            for (double z = -expand; z <= expand; z += expand) {
                if ((!loc.clone().add(x, -0.5001, z).getBlock().getType().equals(Material.AIR)) || (!loc.clone().add(x, 0.0, z).getBlock().getType().equals(Material.AIR))) {
                    return true;
                }
            }
        }
        return false;
    }
	
}
