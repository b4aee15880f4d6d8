/*
 * Static helpers that read block types at or near a player's position. Most sample a location at
 * fixed horizontal offsets on the same y level and compare the block type with a material. The
 * water, lava, web and ladder tests go through isInBlock, and isCollidedHorizontally combines the
 * web test with the packet data's deltas and ground flag.
 */
package me.teldaza.axowatcher.util;

import java.util.LinkedList;

import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerUtil {


    public static Block[] getBlocksBelowPlayer(Player player) {
        return getBlocksBelowPlayer(player, 0);
    }

    /**
     * Fills the 3x3 blocks around the player at height offset y, x outer and z inner, so index
     * (x+1)*3+(z+1) holds offset (x, z) and index 4 is the player's own block; with y 0 this is
     * foot level, not the layer beneath.
     */
    public static Block[] getBlocksBelowPlayer(Player player, int y) {
        int i = 0;
        Block[] blocks = new Block[9];
        for (int x = -1; x < 2; x++) {
            for (int z = -1; z < 2; z++) {
                blocks[i] = player.getLocation().clone().add(x, y, z).getBlock();
                i++;
            }
        }
        return blocks;
    }

    public static boolean isCollidedHorizontally(PacketEvent event) {
        final Player p = event.player;
        double x = event.deltax;
        double z = event.deltaz;
        // In a web both deltas are cut to a quarter before the sneak adjustment.
        if (isInWeb(p)) {
            x *= 0.25D;
            z *= 0.25D;
        }
        double adjustedX = x;
        double adjustedZ = z;
        // Only the ground flag recorded by update, together with sneaking, enables the stepping
        // loops.
        boolean sneaking = event.ground && p.isSneaking();

        if (sneaking) {
            final double threshold = 0.05;
            // Walks x toward zero in 0.05 steps and snaps it to 0 once it falls in [-0.05, 0.05);
            // for example 0.12 goes to about 0.07, then 0.02, then 0.
            while (x != 0.0D) {
                if (x < threshold && x >= -threshold) {
                    x = 0;
                } else if (x > 0) {
                    x -= threshold;
                } else {
                    x += threshold;
                }
                adjustedX = x;
            }

            while (z != 0) {
                if (z < threshold && z >= -threshold) {
                    z = 0;
                } else if (z > 0) {
                    z -= threshold;
                } else {
                    z += threshold;
                }
                adjustedZ = z;
            }

            while (x != 0.0D && z != 0.0D) {
                if (x < threshold && x >= -threshold) {
                    x = 0;
                } else if (x > 0) {
                    x -= threshold;
                } else {
                    x += threshold;
                }
                adjustedX = x;
                if (z < threshold && z >= -threshold) {
                    z = 0;
                } else if (z > 0) {
                    z -= threshold;
                } else {
                    z += threshold;
                }
                adjustedZ = z;
            }
        }
        if (adjustedX != x || adjustedZ != z) {
            return true;
        }
        return false;
    }


    public static boolean isInBlock(Location l, Material m) {
        // Samples the offsets -0.3, 0 and 0.3 on each axis, the corners, edges and centre.
        for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
            for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
                // Returns on the first matching sample; all nine samples use the location's own y,
                // so at x 10.8 the +0.3 sample reads block column 11.
                if (l.clone().add(x, 0.0D, z).getBlock().getType() == m) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With a step of 1.0 each loop runs once, so only offset (-0.3, 0, -0.3) is sampled: this is true
     * exactly when that one block is m.
     */
    public static boolean isAllAroundBlock(Location l, Material m) {
        for (double x = -0.3D; x < 0.3D; x += 1.0D) {
            for (double z = -0.3D; z < 0.3D; z += 1.0D) {
                if (l.clone().add(x, 0.0D, z).getBlock().getType() != m) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The web, lava, ladder and water tests all sample the player's feet position with isInBlock.
     */
    public static boolean isInWeb(Player p) {
        return isInBlock(p.getLocation(), Material.COBWEB);
    }

    public static boolean isInLava(Player p) {
        return isInBlock(p.getLocation(), Material.LAVA);
    }

    public static boolean isOnLadder(Player p) {
        return isInBlock(p.getLocation(), Material.LADDER);
    }


    /**
     * Applies the offset before sampling and tests only for WATER.
     */
    public static boolean isOffsetPositionInLiquid(double x, double y, double z, Player p) {
        return isInBlock(p.getLocation().clone().add(x, y, z), Material.WATER);
    }

    public static boolean isInWater(Player player) {
        return isInBlock(player.getLocation(), Material.WATER);
    }

    public static boolean isAllAroundWater(Player player) {
        return isAllAroundBlock(player.getLocation(), Material.WATER);
    }

    public static boolean isEmpty(Player player,double x,double y,double z) {
        // Starting at -0.3 with step 1.0, the next value 0.7 fails the bound, so the body runs
        // once; it needs both the offset block and the player's own block to be AIR.
        for (double x2 = -0.3D; x2 < 0.3D; x2 += 1.0D) {
            for (double z2 = -0.3D; z2 < 0.3D; z2 += 1.0D) {
                if (player.getLocation().clone().add(x, y, z).getBlock().getType() != Material.AIR || player.getLocation().getBlock().getType() != Material.AIR)
                    return false;
            }
        }
        return true;
    }

    public static LinkedList<Block> getCollidingBoundingBoxes(Player player,double x,double y,double z) {
        LinkedList<Block> blocks = new LinkedList<>();

        for (double x2 = -0.3D; x2 < 0.3D; x2 += 1.0D) {
            for (double z2 = -0.3D; z2 < 0.3D; z2 += 1.0D) {
                // The loops run once, so the list holds exactly two entries, the offset block then
                // the player's own block, which may be the same block twice.
                blocks.add(player.getLocation().clone().add(x, y, z).getBlock());
                blocks.add(player.getLocation().getBlock());
            }
        }
        return blocks;
    }
}
