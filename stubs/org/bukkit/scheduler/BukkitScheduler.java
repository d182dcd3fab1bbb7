package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler, counted in ticks (20 a second). Tasks run on the tick they are
 * due, in the order they were scheduled; a delay under 1 means the next tick.
 */
public class BukkitScheduler {

	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long currentTick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(++lastId, new Task(plugin, task, currentTick + Math.max(1, delay)));
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Iterator<Task> i = tasks.values().iterator(); i.hasNext(); ) {
			if (i.next().plugin == plugin) i.remove();
		}
	}

	/** Lets that many ticks pass, running each task when its tick comes. */
	public void tick(long ticks) {
		for (; ticks > 0; ticks--) {
			currentTick++;
			for (Integer taskId : new ArrayList<Integer>(tasks.keySet())) {
				Task task = tasks.get(taskId);
				if (task != null && task.due <= currentTick) {
					tasks.remove(taskId);
					task.task.run();
				}
			}
		}
	}

	private static class Task {
		final JavaPlugin plugin;
		final Runnable task;
		final long due;

		Task(JavaPlugin plugin, Runnable task, long due) {
			this.plugin = plugin;
			this.task = task;
			this.due = due;
		}
	}
}
