/*
 * Opens a one-row settings inventory and handles clicks in it to toggle the kick setting. The
 * command and the click handler draw the same item in slot 0: green wool when kick is on, red when
 * off. The handler saves the new value to the settings file as the text true or false. The
 * inventory is recognised only by its title, so the two title strings must match.
 */
package me.teldaza.axowatcher.commands;

import java.io.FileWriter;
import java.io.IOException;

import me.teldaza.axowatcher.AxoWatcher;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsCommand implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Inventory gui = Bukkit.createInventory(null, 9, "§bAxo§3Watcher §7Settings");
			ItemStack item = new ItemStack(AxoWatcher.instance.settings.kick ? Material.GREEN_WOOL : Material.RED_WOOL);
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§" + (AxoWatcher.instance.settings.kick ? "e" : "c") + "Kick");
			item.setItemMeta(itemMeta);
			gui.setItem(0, item);
			((Player) sender).openInventory(gui);
		} else {
			AxoWatcher.instance.log("You can not run this command!");
		}
		return true;
	}
	
    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
    	// Every click in this view is cancelled, so items cannot be taken or moved, even by
    	// players without permission; those players have the view closed.
    	if (e.getView().getTitle().equalsIgnoreCase("§bAxo§3Watcher §7Settings")) {
    		e.setCancelled(true);
            if (e.getWhoClicked().hasPermission("aw.settings")) {
            	ItemStack i = e.getCurrentItem();
        		if (i == null || (!i.hasItemMeta())) {
        			return;
        		}
        		// The item is matched by display name, so any clicked item whose name contains
        		// Kick toggles the setting.
        		if (i.getItemMeta().getDisplayName().contains("Kick")) {
        			AxoWatcher.instance.settings.kick = !AxoWatcher.instance.settings.kick;
        			ItemStack item = new ItemStack(AxoWatcher.instance.settings.kick ? Material.GREEN_WOOL : Material.RED_WOOL);
        			ItemMeta itemMeta = item.getItemMeta();
        			itemMeta.setDisplayName("§" + (AxoWatcher.instance.settings.kick ? "e" : "c") + "Kick");
        			item.setItemMeta(itemMeta);
        			e.getInventory().setItem(0, item);
        			try {
        				FileWriter writer = new FileWriter(AxoWatcher.instance.settingsFile);
        				writer.write("" + AxoWatcher.instance.settings.kick);
        				writer.close();
        			} catch (IOException e1) {
        				e1.printStackTrace();
        				// If the first write fails, the file is created and the write is tried
        				// once more; a second failure is only printed.
        				try {
							AxoWatcher.instance.settingsFile.createNewFile();
							FileWriter writer = new FileWriter(AxoWatcher.instance.settingsFile);
            				writer.write("" + AxoWatcher.instance.settings.kick);
            				writer.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
        			}
        		}
            } else {
                e.getWhoClicked().closeInventory();
            }
    	}
    }

}
