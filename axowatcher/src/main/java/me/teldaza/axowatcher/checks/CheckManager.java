/*
 * Keeps per-player check instances in static maps. loadChecks builds a player's list and stores it
 * in the shared checks map. createChecks points the player's playerChecks entry at that same
 * shared map, and getChecks reads the list back through it. So getChecks needs createChecks first,
 * or playerChecks.get returns null, and it needs loadChecks to get a non-null list. removeChecks
 * clears both entries.
 */
package me.teldaza.axowatcher.checks;

import java.util.HashMap;
import java.util.LinkedList;

import me.teldaza.axowatcher.checks.impl.combat.aura.AuraA;
import me.teldaza.axowatcher.checks.impl.movement.fly.FlightA;
import me.teldaza.axowatcher.checks.impl.movement.jesus.JesusA;
import me.teldaza.axowatcher.checks.impl.movement.speed.SpeedA;
import me.teldaza.axowatcher.checks.impl.movement.speed.SpeedB;
import me.teldaza.axowatcher.checks.impl.player.badpackets.BadPacketsA;
import me.teldaza.axowatcher.checks.impl.player.badpackets.BadPacketsB;
import me.teldaza.axowatcher.checks.impl.player.nofall.NoFallA;

import org.bukkit.entity.Player;

public class CheckManager {

	public static HashMap<Player, LinkedList<Check>> checks = new HashMap<Player, LinkedList<Check>>();
	public static HashMap<Player, HashMap<Player, LinkedList<Check>>> playerChecks = new HashMap<Player, HashMap<Player, LinkedList<Check>>>();

	public static void createChecks(Player p) {
		// Every player's entry holds the same map object, not a copy.
		playerChecks.put(p, checks);
	}

	public static LinkedList<Check> getChecks(Player p) {
		HashMap<Player, LinkedList<Check>> checkList = playerChecks.get(p);
		return checkList.get(p);
	}

	public static void loadChecks(Player p) {
		LinkedList<Check> checkList = new LinkedList<Check>();
		checkList.add(new FlightA(p));
		checkList.add(new SpeedA(p));
		checkList.add(new SpeedB(p));
		checkList.add(new NoFallA(p));
		checkList.add(new JesusA(p));
		checkList.add(new BadPacketsA(p));
		checkList.add(new BadPacketsB(p));
		checkList.add(new AuraA(p));
		// ADD NEW CHECKS HERE
		checks.put(p, checkList);
	}

	public static void removeChecks(Player player) {
		CheckManager.checks.remove(player);
		CheckManager.playerChecks.remove(player);
	}


}
