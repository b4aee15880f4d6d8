/*
 * Creates per-player data on join and drops it on quit, and feeds each received play packet into
 * that data. A packet for a player without data is ignored; otherwise the data is updated, and
 * once more than 210 packets have arrived each check from CheckManager receives it.
 */
package me.teldaza.axowatcher.listener;

import io.github.retrooper.packetevents.event.PacketListenerAbstract;
import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.checks.CheckManager;
import me.teldaza.axowatcher.data.PacketEvent;
import me.teldaza.axowatcher.data.PacketEventManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listeners extends PacketListenerAbstract implements Listener {

    public void onPacketPlayReceive(PacketPlayReceiveEvent event) {
        PacketEvent pe = PacketEventManager.getPlayer(event.getPlayer());
        if (pe == null) return;
        pe.update(event);
        // onlineTime counts packets; the first 210 skip both the checks and the roll below, so
        // from stays null and the deltas stay zero until then.
        if (++pe.onlineTime <= 210) return;
        for (Check c : CheckManager.getChecks(pe.player)) {
            c.onEvent(pe);
        }
        // Rolled after the checks, and only on movement packets, so that last* fields hold the
        // previous movement's values while checks run.
        if (!pe.isFlying) return;
        pe.from = pe.to;
        pe.lastdeltay = pe.deltay;
        pe.lastdeltaxz = pe.deltaxz;
        pe.lastdeltax = pe.deltax;
        pe.lastdeltaz = pe.deltaz;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        PacketEventManager.createData(event.getPlayer());

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        PacketEventManager.remove(event.getPlayer());
    }
}
