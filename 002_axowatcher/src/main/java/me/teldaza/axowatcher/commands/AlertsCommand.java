/*
 * Toggles whether the sending player receives cheat alerts and confirms the new state; console
 * senders only get a log line.
 */
package me.teldaza.axowatcher.commands;

import me.teldaza.axowatcher.AxoWatcher;
import me.teldaza.axowatcher.data.PlayerData;
import me.teldaza.axowatcher.data.PlayerDataManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlertsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            PlayerData playerData = PlayerDataManager.getPlayer((Player) sender);
            // Returning false makes Bukkit show the command's usage, which happens for a player
            // with no data entry.
            if(playerData == null) return false;

            playerData.alerts = !playerData.alerts;
            AxoWatcher.instance.sendMessage(((Player) sender), "I will " + (playerData.alerts ? "now" : "no longer") + " watch and alert you about cheaters.");
        }else{
            AxoWatcher.instance.log("You can not run this command!");
        }
        // Also returned for console, so no usage text follows the log line.
        return true;
    }
}
