/*
 * Holds each online player's PacketEvent in a static map, created along with that player's checks
 * on join and dropped with them on quit.
 */
package me.teldaza.axowatcher.data;

import java.util.HashMap;

import me.teldaza.axowatcher.checks.CheckManager;

import org.bukkit.entity.Player;

public class PacketEventManager {
   public static HashMap<Player, PacketEvent> playerData = new HashMap<>();

    /**
     * Checks exist before data is registered; until the put, the listener skips this player's
     * packets.
     */
    public static PacketEvent createData(Player p) {
        PacketEvent pd = new PacketEvent(p);
        CheckManager.loadChecks(p);
        CheckManager.createChecks(p);
       playerData.put(p, pd);
       return pd;
    }

    public static PacketEvent getPlayer(Player player) {
        // Returns null for a player with no entry, and the packet listener then skips that packet.
        return playerData.get(player);
    }

    public static void remove(Player player) {
        // The entry goes before the checks, the reverse of the order in createData.
        playerData.remove(player);
        CheckManager.removeChecks(player);
    }

}
