// Stand-in for PacketEvents 1.x: the server versions that the plug-in names.
package io.github.retrooper.packetevents.utils.server;

public enum ServerVersion {
	v_1_17_1
}
