// Stand-in for PacketEvents 1.x: between init() and terminate() it hands each play packet that the server
// stand-in receives to every registered listener.
package io.github.retrooper.packetevents;

import io.github.retrooper.packetevents.event.PacketListenerAbstract;
import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;
import io.github.retrooper.packetevents.settings.PacketEventsSettings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PacketEvents {

	private static PacketEvents instance;

	private final PacketEventsSettings settings = new PacketEventsSettings();
	private final List<PacketListenerAbstract> listeners = new ArrayList<>();
	private boolean initialized;

	public static PacketEvents create(Plugin plugin) {
		return instance = new PacketEvents();
	}

	public static PacketEvents get() {
		return instance;
	}

	public PacketEventsSettings getSettings() {
		return settings;
	}

	/** Nothing is injected into the stand-in server, so there is nothing to load. */
	public void loadAsyncNewThread() {
	}

	public void registerListener(PacketListenerAbstract listener) {
		listeners.add(listener);
	}

	public void init() {
		initialized = true;
	}

	public void terminate() {
		initialized = false;
	}

	/** Called by the server stand-in for each packet a player sends. */
	public void receive(PacketPlayReceiveEvent event) {
		if (initialized) {
			listeners.forEach(listener -> listener.onPacketPlayReceive(event));
		}
	}
}
