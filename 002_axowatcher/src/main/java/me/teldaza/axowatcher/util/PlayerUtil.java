/*
 * Collects the 3x3 grid of blocks centered on the player's block at a given height offset.
 */
package me.teldaza.axowatcher.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerUtil {

    public static Block[] getBlocksBelowPlayer(Player player) {
        return getBlocksBelowPlayer(player, 0);
    }

    public static Block[] getBlocksBelowPlayer(Player player, int y) {
        {
            int i = 0;

            Block[] blocks = new Block[9];

            for (int x = -1; x < 2; x++)
                for (int z = -1; z < 2; z++)
                    blocks[i++] = player.getLocation().clone().add(x, y, z).getBlock();

        return blocks;
        }
    }
}
