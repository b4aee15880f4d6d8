/*
 * Flags a client that reports standing on ground where the server sees only air. Each movement
 * packet outside the recent-flight window compares Player.isOnGround with the isOnGround block
 * probe. Mismatches build a buffer, and past three it flags and stamps groundSpoof for
 * PacketEvent.
 */
package me.teldaza.axowatcher.checks.impl.player.nofall;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.util.PacketEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class NoFallA extends Check {
    public NoFallA(Player player) {
        super("NoFallA", 15.0, player);
    }

    private int buffer = 0;

    @Override
    public void onEvent(final PacketEvent event) {
        if(!event.isFlying || event.playerFlying) return;

        boolean onground = event.player.isOnGround();
        boolean checkOnGround = isOnGround(event.player.getLocation());
        // client claims ground while no block is around the feet
        if(onground && !checkOnGround) {
            buffer++;
            if(buffer > 3) {
                flag();
                event.playerData.groundSpoof = Math.floor(System.currentTimeMillis() / 1000);
            }
        }else{
            // Drops by one only while positive, so matching packets wear the count down toward
            // zero but never below it.
            buffer -= buffer - 1 >= 0 ? 1 : 0;
        }
    }

    public static boolean isOnGround(Location loc) {
        for(double x = -0.3; x <= 0.3; x += 0.3) {
            for(double z = -0.3; z <= 0.3; z += 0.3) {

                if ((loc.clone().add(x, -0.5001, z)).getBlock().getType() != Material.AIR || (loc.clone().add(x, 0, z)).getBlock().getType() != Material.AIR) {
                    return true;
                }
            }
        }

        return false;
    }
}
