/*
 * Plugin entry point. onLoad creates PacketEvents and starts loading it. onEnable then reads the
 * kick setting from settings.txt into a Settings object, starts PacketEvents with a packet
 * listener, creates data for players already online, and registers the commands and Bukkit
 * listeners. onDisable shuts PacketEvents down. Checks reach alert, the settings and the prefix
 * through the static instance set in onEnable.
 */
package me.teldaza.axowatcher;

import io.github.retrooper.packetevents.PacketEvents;
import io.github.retrooper.packetevents.settings.PacketEventsSettings;
import io.github.retrooper.packetevents.utils.server.ServerVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import me.teldaza.axowatcher.commands.AlertsCommand;
import me.teldaza.axowatcher.commands.SettingsCommand;
import me.teldaza.axowatcher.data.PacketEventManager;
import me.teldaza.axowatcher.listener.Listeners;
import me.teldaza.axowatcher.settings.Settings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AxoWatcher extends JavaPlugin {

	public static AxoWatcher instance;
	private final String prefix = "§bAxo§3Watcher §7» ";
	public Settings settings;
	public File pluginFolder = new File(getDataFolder().getAbsolutePath() + File.separator),
			settingsFile = new File(pluginFolder, "settings.txt");
	/**
	 * Holds a comma-separated settings line, whose first field is the kick flag.
	 */
	public String defaultSettings = "true";

	public void onEnable() {
		instance = this;
		settings = new Settings();
		if (!pluginFolder.exists()) {
			pluginFolder.mkdir();
		}
		if (!settingsFile.exists()) {
			try {
				settingsFile.createNewFile();
				FileWriter writer = new FileWriter(settingsFile);
				writer.write(defaultSettings);
				writer.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		String data = "";
		try {
			Scanner scanner = new Scanner(settingsFile);
			// Each read overwrites data, so only the last line of the file is used.
			while (scanner.hasNextLine()) {
				data = scanner.nextLine();
			}
		    scanner.close();
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		}
		if (data.equals("")) {
			data = defaultSettings;
		}
		String[] settings = data.split(",");
		// Any first field other than "true" in any case, such as "false" or "yes", turns kicking
		// off.
		this.settings.kick = settings[0].equalsIgnoreCase("true");
		PacketEvents.get().registerListener(new Listeners());
		PacketEvents.get().init();
		// Players already online at enable time, such as after a reload, get their packet data
		// here.
		for (Player p : Bukkit.getOnlinePlayers()) {
			PacketEventManager.createData(p);
		}
		this.getServer().getPluginManager().registerEvents(new Listeners(), this);
		this.getServer().getPluginManager().registerEvents(new SettingsCommand(), this);
		getCommand("alerts").setExecutor(new AlertsCommand());
		getCommand("settings").setExecutor(new SettingsCommand());
	}

	public void onDisable() {
		PacketEvents.get().terminate();
	}

	@Override
	public void onLoad() {
		// Runs before onEnable, so that PacketEvents.get() in onEnable and onDisable returns the
		// instance created here.
		PacketEvents.create(this);
		PacketEventsSettings settings = PacketEvents.get().getSettings();
		settings
				.fallbackServerVersion(ServerVersion.v_1_17_1)
				.compatInjector(false)
				.checkForUpdates(false);
		PacketEvents.get().loadAsyncNewThread();
	}

	/**
	 * Alert all staff members with the permission "aw.notify" who have alerts enabled
	 * 
	 * @param string the message to send
	 */
	public void alert(Object string) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("aw.notify")) {
				if (PacketEventManager.getPlayer(p).alerts) {
					// The object becomes text through string + "", so a null argument prints as
					// "null".
					sendMessage(p, string + "");
				}
			}
		}
	}

	public void sendMessage(Player player, String string) {
		player.sendMessage(prefix + string);
	}

	/**
	 * Unlike sendMessage, this adds an extra space after the prefix.
	 */
	public void log(String string) {
		Bukkit.getConsoleSender().sendMessage(prefix + " " + string);
	}

}
