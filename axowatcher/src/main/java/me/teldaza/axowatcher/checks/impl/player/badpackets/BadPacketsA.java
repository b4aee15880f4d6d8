/*
 * Counts movement packets and, on the first one at least 250 ms after the window began, turns the
 * count into packets per 250 ms. Rates over 6 flag, except that one 7 is forgiven.
 */
package me.teldaza.axowatcher.checks.impl.player.badpackets;

import me.teldaza.axowatcher.checks.Check;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.entity.Player;

public class BadPacketsA extends Check {

	public BadPacketsA(Player player) {
		super("BadPacketsA", 50.0, player);
	}

	private int packets = 0;
	private long timer = System.currentTimeMillis();
	private int buffer = 0;
	
	@Override
	public void onEvent(PacketEvent event) {
		if (event.isFlying) {
			packets++;
			
			long dif = System.currentTimeMillis() - timer;
			if (dif >= 250) {
				// Example: 14 packets over 520 ms gives 520/250 = 2 windows and a value of 7.
				long value = packets / (dif / 250);
				if (value > 6) {
					if (value == 7) {
						// The first 7 starts a new window without clearing buffer, so only a
						// second 7 in a row flags; any window of 6 or less clears it.
						if (++buffer < 2) {
							timer = System.currentTimeMillis();
							packets = 0;
							return;
						}
					}
					flag(value - 6, String.format("v=%s", value));
				}
				
				buffer = 0;
				timer = System.currentTimeMillis();
				packets = 0;
			}
		}
	}
	
}
