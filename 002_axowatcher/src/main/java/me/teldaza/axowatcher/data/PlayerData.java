/*
 * Mutable per-player state that PacketEvent, Listeners and the checks read and update between
 * packets.
 */
package me.teldaza.axowatcher.data;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData {
    public PlayerData(Player player) {
        this.player = player;

        this.alerts = player.hasPermission("aw.notify");
    }
    public Player player;
    private static final int M = 20000000;

    public Location from;

    public double lastdeltay;
    public double lastdeltaxz;

    /**
     * Starting at M keeps playerFlying false until the player is first seen flying.
     */
    public int ticksSinceFlight = M;

    public double groundSpoof; // Sec

    public int onlineTime;

    public boolean alerts;
}
