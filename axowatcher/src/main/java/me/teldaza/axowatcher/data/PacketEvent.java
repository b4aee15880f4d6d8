/*
 * Per-player movement state, refreshed from each received play packet before the checks run.
 * update records the packet, takes the new position from movement packets, counts packets since
 * the server last reported flight, picks the ground flag and samples the nine blocks at foot
 * level. The listener later rolls to into from and the deltas into the last* fields, so deltas are
 * computed only after the first roll.
 */
package me.teldaza.axowatcher.data;

import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;
import io.github.retrooper.packetevents.packetwrappers.play.in.flying.WrappedPacketInFlying;
import io.github.retrooper.packetevents.utils.vector.Vector3d;

import me.teldaza.axowatcher.util.PlayerUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PacketEvent {

    //General info about packet
    public PacketPlayReceiveEvent event;
    public Player player;
    public boolean isFlying;
    public boolean ground;
    public boolean playerFlying;
    public Block[] blocksBelowPlayer;

    //Position
    public Vector3d to, from;
    //Deltas
    public double lastdeltay, lastdeltax, lastdeltaz, lastdeltaxz, deltay, deltax, deltaz, deltaxz;

    //Times
    public int onlineTime;

    //Ticks
    public int ticksSinceFlight = 9999;

    public double groundSpoof;

    /**
     * Taken from the aw.notify permission when the object is built; update does not re-read it.
     */
    public boolean alerts;


   public PacketEvent(Player p){
       player = p;
       alerts = p.hasPermission("aw.notify");
   }

    public void update(PacketPlayReceiveEvent e){
        event = e;
        // Packet ids treated as movement packets
        isFlying = event.getPacketId() == -96 || event.getPacketId() == -95;
        if (isFlying) {
            WrappedPacketInFlying packet = new WrappedPacketInFlying(event.getNMSPacket());
            to = packet.getPosition();
        }

        if (player.isFlying()){
            ticksSinceFlight = 0;
        } else {
            ticksSinceFlight++;
        }
        // ticksSinceFlight counts received packets, not server ticks, and starts at 9999 so
        // playerFlying begins false; it turns false on the 20th packet after flight ends.
        playerFlying = ticksSinceFlight < 20;

        // Ground state is ignored for about a second after a ground spoof was recorded
        double currentTime = System.currentTimeMillis();
        // groundSpoof is compared in epoch seconds here; with it at 1000, ground is forced false
        // up to second 1001.
        if (Math.floor(currentTime / 1000) - groundSpoof <= 1){
            ground = false;
        } else {
            ground = player.isOnGround();
        }
        blocksBelowPlayer = PlayerUtil.getBlocksBelowPlayer(player);

        if (from != null){
            this.deltay =  to.getY() - from.getY();
            this.deltax =  to.getX() - from.getX();
            this.deltaz =  to.getZ() - from.getZ();
            this.deltaxz =  Math.hypot(deltax, deltaz);
        }
    }
}
