// Stand-in for the Bukkit server API: tasks wait here until the server's next tick runs them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<>();

	public void runTask(Plugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** One tick: runs the tasks scheduled before it; tasks that they schedule wait for the next tick. */
	public void tick() {
		List<Runnable> due = List.copyOf(tasks);
		tasks.clear();
		due.forEach(Runnable::run);
	}
}
