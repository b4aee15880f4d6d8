package me.teldaza.axowatcher.checks;

import me.teldaza.axowatcher.AxoWatcher;
import me.teldaza.axowatcher.data.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Base class for all checks. It holds one player's violation level and raises alerts; subclasses
 * override onEvent.
 */
public class Check {

	private String name;
	private double maxvl, vl;
	protected Player player;

	public Check(String name, double maxvl, Player player) {
		this.name = name;
		this.maxvl = maxvl;
		this.player = player;
	}

	/**
	 * Get the name of the check
	 * 
	 * @return the name of the check
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the amount of violations the user has to fail
	 * 
	 * @return the amount of violations the user has to fail
	 */
	public double getMaxvl() {
		return maxvl;
	}

	/**
	 * Get the player that the check is on
	 * 
	 * @return the player that the check is on
	 */
	public Player getPlayer() {
		return player;
	}

	/**
	 * Get the current vl of the check the player is at
	 * 
	 * @return the current vl of the check the player is at
	 */
	public double getVl() {
		return vl;
	}

	/**
	 * Add a vl to the player
	 * 
	 * @param vl   The amount to add
	 * @param args Extra info
	 */
	public void flag(double vl, String args) {
		this.vl += vl;
		// Reaching maxvl resets vl to 0, so each full count gives one fail alert and at most one
		// kick, then counting starts over.
		if (this.vl >= maxvl) {
			this.vl = 0;
			AxoWatcher.instance.alert(String.format("§b%s §ffailed §b%s §f%s§f(%s/%s)", this.player.getDisplayName(),
					this.name, args.equalsIgnoreCase("") ? "" : args + " ", this.maxvl, this.maxvl));
			if (AxoWatcher.instance.settings.kick) {
				// runTask defers the kick to the server's main thread on a later tick, so the
				// broadcast below goes out before it runs.
				Bukkit.getScheduler().runTask(AxoWatcher.instance, new Runnable() {
					@Override
					public void run() {
						player.kickPlayer("§bAxo§3Watcher §7» §bKicked for illegal modifications");
					}}
				);
				Bukkit.broadcastMessage(String.format("§f---------------§bAxo§3Watcher§f---------------\n"
						+ "§b%s §7was kicked by AxoWatcher for cheating. I am always watching!\n"
						+ "§f----------------------------------------", this.player.getDisplayName()));
			} else {
				AxoWatcher.instance.alert(String.format("§bAxo§3Watcher §7» %s would've been kicked for cheating.", this.player.getDisplayName()));
			}
		} else {
			// Below maxvl, the alert shows vl rounded to two places, e.g. 1.23456 becomes 1.23.
			AxoWatcher.instance.alert(String.format("§b%s §ffailed §b%s §f%s§f(%s/%s)", this.player.getDisplayName(),
					this.name, args.equalsIgnoreCase("") ? "" : args + " ", Math.round(this.vl * 100) / 100.0,
					this.maxvl));
		}
	}

	public void flag(double vl) {
		flag(vl, "");
	}

	/**
	 * Counts one violation per call.
	 */
	public void flag() {
		flag(1);
	}

	/**
	 * Run packet checks
	 * 
	 * @param pe Packet
	 */
	public void onEvent(PacketEvent pe) {
	}

}
