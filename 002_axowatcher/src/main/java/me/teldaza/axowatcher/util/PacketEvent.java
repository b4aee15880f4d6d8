/*
 * Snapshots one received packet with the player's flight and ground state, nearby blocks, and
 * movement since the position Listeners stored. Only event, isFlying, player and playerData are
 * set when the player has no data.
 */
package me.teldaza.axowatcher.util;

import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;

import me.teldaza.axowatcher.data.PlayerData;
import me.teldaza.axowatcher.data.PlayerDataManager;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PacketEvent {
    public PacketPlayReceiveEvent event;
    public Player player;
    public boolean isFlying;
    public boolean ground;
    public boolean playerFlying;
    public Block[] blocksBelowPlayer;
    public Location to; public Location from;
    public PlayerData playerData;
    public double lastdeltay; public double lastdeltaxz;
    public double deltay; public double deltax; public double deltaz; public double deltaxz;
    public PacketEvent(PacketPlayReceiveEvent receiveEvent) {
        this.event = receiveEvent;
        this.isFlying = (event.getPacketId() == -96 || event.getPacketId() == -95);
        player = receiveEvent.getPlayer();

        playerData = PlayerDataManager.getPlayer(player);
        if(playerData == null) return;
        to = player.getLocation();
        lastdeltay = playerData.lastdeltay;
        lastdeltaxz = playerData.lastdeltaxz;

        // Counts packets, not ticks: it resets while flying, so playerFlying stays true for the
        // next 19 packets after flight ends.
        if(player.isFlying()) playerData.ticksSinceFlight = 0;
        else playerData.ticksSinceFlight++;

        playerFlying = playerData.ticksSinceFlight < 20;
        // A ground spoof stamped within the last second overrides the server's ground state: with
        // groundSpoof 100, now 101 gives false, while now 102 reads isOnGround.
        ground = Math.floor(System.currentTimeMillis() / 1000) - playerData.groundSpoof <= 1 ? false : player.isOnGround();

        blocksBelowPlayer = PlayerUtil.getBlocksBelowPlayer(player);

        if(playerData.from != null) {
            from = playerData.from;
            deltay = to.getY() - from.getY(); deltax = to.getX() - from.getX(); deltaz = to.getZ() - from.getZ();
            // Horizontal distance, so dx 3 and dz 4 give 5.
            deltaxz = Math.hypot(deltax, deltaz);
        }
    }
}
