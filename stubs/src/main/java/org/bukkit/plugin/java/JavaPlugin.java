// Stand-in for the Bukkit server API: the base of a plug-in's main class, and the loader that makes one from
// a jar in plugins/ as a server does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	/** The data folder of the plug-in being created, so that it is set before its field initialisers run. */
	private static File loadingDataFolder;

	private final File dataFolder = loadingDataFolder;
	private final Map<String, Command> commands = new HashMap<>();

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Reads the jar's plugin.yml, creates its main class with the data folder plugins/NAME and registers the
	 * commands it names.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File jar) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (JarFile file = new JarFile(jar)) {
			description = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
		}
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		loadingDataFolder = new File(jar.getParentFile(), (String) description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		commands.forEach((name, command) -> plugin.commands.put(name, new Command((String) command.get("usage"))));
		return plugin;
	}
}
