/*
 * Lets a player toggle whether they receive cheat alerts by flipping the alerts flag on their
 * per-player data and telling them the new state; console senders only get a log line.
 */
package me.teldaza.axowatcher.commands;

import me.teldaza.axowatcher.AxoWatcher;
import me.teldaza.axowatcher.data.PacketEvent;
import me.teldaza.axowatcher.data.PacketEventManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlertsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			PacketEvent playerData = PacketEventManager.getPlayer((Player) sender);
			// There is no tracked data for this player, and returning false makes Bukkit show the
			// command's usage message.
			if (playerData == null) {
				return false;
			}
			playerData.alerts = !playerData.alerts;
			AxoWatcher.instance.sendMessage((Player) sender,
					"I will " +
						(playerData.alerts ? 
							"now" : 
							"no longer"
						) + 
					" watch and alert you about cheaters."
					);
		} else {
			AxoWatcher.instance.log("You can not run this command!");
		}
		return true;
	}

}
