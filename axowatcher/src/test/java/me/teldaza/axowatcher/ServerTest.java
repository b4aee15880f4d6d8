package me.teldaza.axowatcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the server stand-in loads it from plugins/AxoWatcher.jar and its plugin.yml; the jar
 * holds plugin.yml only, so the plug-in's classes come from the test class path.
 */
abstract class ServerTest {

	@TempDir
	Path folder;
	Path settingsFile;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void makePluginJar() throws Exception {
		Path plugins = Files.createDirectories(folder.resolve("plugins"));
		settingsFile = plugins.resolve("AxoWatcher/settings.txt");
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(plugins.resolve("AxoWatcher.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(ServerTest.class.getResourceAsStream("/plugin.yml").readAllBytes());
		}
	}

	/** Runs console lines, starting the server on the first call, and returns what they printed. */
	String run(String... lines) throws Exception {
		if (server == null) {
			server = new Server(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
			server.start();
		}
		for (String line : lines) {
			server.run(line);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		printed.reset();
		return text;
	}

	static String[] times(int count, String line) {
		return Collections.nCopies(count, line).toArray(String[]::new);
	}

	/** Joins Steve, who gets alerts, and sends the 210 packets that run no checks. */
	String joinSteve() throws Exception {
		run("join Steve aw.notify");
		return run(times(210, "move Steve 0.5 64 0.5 false"));
	}
}
