// Stand-in for PacketEvents 1.x: its settings. The stand-in has no version lookup, injector or updater, so they
// change nothing.
package io.github.retrooper.packetevents.settings;

import io.github.retrooper.packetevents.utils.server.ServerVersion;

public class PacketEventsSettings {

	public PacketEventsSettings fallbackServerVersion(ServerVersion version) {
		return this;
	}

	public PacketEventsSettings compatInjector(boolean compatInjector) {
		return this;
	}

	public PacketEventsSettings checkForUpdates(boolean checkForUpdates) {
		return this;
	}
}
