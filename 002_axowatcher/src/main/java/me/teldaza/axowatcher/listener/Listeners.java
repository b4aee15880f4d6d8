/*
 * Runs every received play packet through the player's checks, and creates or drops player data on
 * join and quit. Packets from players without data are skipped, and each player's first 210
 * packets only count toward onlineTime.
 */
package me.teldaza.axowatcher.listener;

import io.github.retrooper.packetevents.event.PacketListenerAbstract;
import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.checks.CheckManager;
import me.teldaza.axowatcher.data.PlayerDataManager;
import me.teldaza.axowatcher.util.PacketEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listeners extends PacketListenerAbstract implements Listener {

    @Override
    public void onPacketPlayReceive(final PacketPlayReceiveEvent event) {
        final PacketEvent pe = new PacketEvent(event);
        if(pe.playerData == null) return;

        pe.playerData.onlineTime++;
        if(pe.playerData.onlineTime <= 210) return;

        for(Check c : CheckManager.getChecks(pe.player)) {
            c.onEvent(pe);
        }

        // Saved after the checks so they see the previous packet's values; since warm-up returns
        // before this, the first checked packet has no from and zero deltas.
        pe.playerData.from = pe.to;
        pe.playerData.lastdeltay = pe.deltay;
        pe.playerData.lastdeltaxz = pe.deltaxz;
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        PlayerDataManager.createData(event.getPlayer());
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        PlayerDataManager.remove(event.getPlayer());
    }
}
