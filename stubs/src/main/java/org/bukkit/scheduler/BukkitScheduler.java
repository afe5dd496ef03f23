// Bukkit API stand-in for this project.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { now + Math.max(delay, 1), period });
		return tasks.size();
	}

	/**
	 * Time advances only through this call, whereas a Bukkit server runs scheduled tasks on its
	 * own ticks.
	 */
	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			tasks.forEach((task, due) -> {
				if (due[0] == now) {
					due[0] += due[1];
					task.run();
				}
			});
		}
	}
}
