/*
 * Static Player-to-PlayerData registry that creates and removes each player's checks along with
 * the data.
 */
package me.teldaza.axowatcher.data;

import java.util.HashMap;

import me.teldaza.axowatcher.checks.CheckManager;

import org.bukkit.entity.Player;

public class PlayerDataManager {
    public static HashMap<Player, PlayerData> playerData = new HashMap<>();

    public static PlayerData createData(Player p) {
        final PlayerData pd = new PlayerData(p);
        CheckManager.loadChecks(p);
        CheckManager.createChecks(p);
        playerData.put(p, pd);
        return pd;
    }

    public static PlayerData getPlayer(Player player) {
        // Null for a player never created or already removed; callers return early on it.
        return playerData.get(player);
    }

    public static void remove(Player player) {
        playerData.remove(player);
        CheckManager.removeChecks(player);
    }
}
