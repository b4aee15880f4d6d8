// Server stand-in, not a game server: it loads every plug-in jar in plugins/ as a server does, keeps the world
// "world" and the online players, and takes console lines from standard input for what the server and its
// players do (README.md lists them). It prints what the players and the console are sent.
package org.bukkit;

import io.github.retrooper.packetevents.PacketEvents;
import io.github.retrooper.packetevents.event.impl.PacketPlayReceiveEvent;
import io.github.retrooper.packetevents.packetwrappers.play.in.flying.WrappedPacketInFlying;
import io.github.retrooper.packetevents.utils.vector.Vector3d;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface that a real server implements. Here it is a concrete class with
 * one world, and each line passed to run stands for one tick: the line is handled, then the
 * scheduler ticks once.
 */
public class Server {

	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> print("console", message);

	public Server(File folder, PrintStream out) {
		this.pluginsFolder = new File(folder, "plugins");
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (Exception e) {
				server.out.println("error: " + e);
			}
		}
		server.run("stop");
	}

	/** Loads each plug-in jar in plugins/ (made if missing) and calls onLoad on each, then onEnable. */
	public void start() throws Exception {
		pluginsFolder.mkdirs();
		File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			JavaPlugin plugin = JavaPlugin.load(jar);
			plugins.add(plugin);
			plugin.onLoad();
		}
		plugins.forEach(JavaPlugin::onEnable);
	}

	private void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			pluginManager.unregisterEvents(plugin);
		}
		plugins.clear();
	}

	/** Runs one console line, then the tasks of one tick; false when the line stops the server. */
	public boolean run(String line) throws Exception {
		String[] a = line.trim().split("\\s+");
		Player player = a.length > 1 ? players.get(a[1]) : null;
		switch (a[0]) {
			case "" -> {
			}
			case "block" -> world.setType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
					Material.valueOf(a[4]));
			case "join" -> {
				player = new Player(a[1], new Location(world, 0.5, 64, 0.5, 0), Set.of(Arrays.copyOfRange(a, 2, a.length)));
				players.put(a[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "set" -> {
				boolean on = Boolean.parseBoolean(a[3]);
				switch (a[2]) {
					case "flying" -> player.flying = on;
					case "sneaking" -> player.sneaking = on;
					case "sprinting" -> player.sprinting = on;
					case "speed" -> {
						if (on) {
							player.effects.add(PotionEffectType.SPEED);
						} else {
							player.effects.remove(PotionEffectType.SPEED);
						}
					}
					default -> throw new IllegalArgumentException("no state " + a[2]);
				}
			}
			case "move" -> {
				// The packet listeners see the move first; then the server takes it.
				Vector3d to = new Vector3d(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
				receive(player, -96, new WrappedPacketInFlying.Packet(to));
				float yaw = a.length > 6 ? Float.parseFloat(a[6]) : player.location.getYaw();
				player.location = new Location(world, to.x, to.y, to.z, yaw);
				player.onGround = Boolean.parseBoolean(a[5]);
			}
			case "packet" -> receive(player, Byte.parseByte(a[2]), null);
			case "cmd" -> {
				CommandSender sender = a[1].equals("console") ? console : Objects.requireNonNull(player, "no player " + a[1]);
				Command command = plugins.stream().map(plugin -> plugin.getCommand(a[2])).filter(Objects::nonNull)
						.findFirst().orElse(null);
				if (command == null) {
					sender.sendMessage("Unknown command " + a[2]);
				} else {
					command.execute(sender, a[2], Arrays.copyOfRange(a, 3, a.length));
				}
			}
			case "click" -> {
				InventoryClickEvent event = new InventoryClickEvent(player.view, player, Integer.parseInt(a[2]));
				pluginManager.callEvent(event);
				print(null, a[1] + " clicked slot " + a[2] + (event.isCancelled() ? " (cancelled) in " : " in ")
						+ event.getInventory());
			}
			case "sleep" -> Thread.sleep(Long.parseLong(a[1]));
			case "quit" -> quit(player);
			case "reload" -> {
				disable();
				start();
			}
			case "stop" -> {
				disable();
				return false;
			}
			default -> throw new IllegalArgumentException("unknown line: " + line);
		}
		scheduler.tick();
		return true;
	}

	private void receive(Player player, int id, Object packet) {
		if (PacketEvents.get() != null) {
			PacketEvents.get().receive(new PacketPlayReceiveEvent(Objects.requireNonNull(player, "no player"), (byte) id, packet));
		}
	}

	public void quit(Player player) {
		players.remove(player.getDisplayName());
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	/** Prints a message as "[TO] line" for each of its lines, or as it is when TO is null. */
	public void print(String to, String message) {
		for (String line : message.split("\n")) {
			out.println(to == null ? line : "[" + to + "] " + line);
		}
	}

	/**
	 * Every online player and the console get the message, and nothing is returned, whereas
	 * Bukkit's broadcastMessage returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
