/*
 * TimerTask bound to one player; each time its Timer fires, it hands a new PatrolRunnable to the
 * Bukkit scheduler so the patrol runs on the server thread.
 */
package me.dravizo.SwornPatrol;

import java.util.TimerTask;

import org.bukkit.entity.Player;

public class PatrolTimer extends TimerTask {

	private final transient Player player;
	private final transient SwornPatrol plugin;

	public PatrolTimer(SwornPatrol parent, Player p) {
		this.plugin = parent;
		this.player = p;
	}

	@Override
	public void run() {

		// delayed so it is not executed asyncronously
		PatrolRunnable patrolrunnable = new PatrolRunnable(plugin, player);
		// Zero delay still waits for the scheduler's next tick, and the Timer thread returns at
		// once.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, patrolrunnable, 0);

	}


}
