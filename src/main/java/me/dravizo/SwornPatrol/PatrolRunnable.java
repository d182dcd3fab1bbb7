/*
 * Runnable that, when run, fetches the plugin's patrol record for its player and calls patrol on
 * it, passing the plugin and false.
 */
package me.dravizo.SwornPatrol;

import org.bukkit.entity.Player;

public class PatrolRunnable implements Runnable {

	private final transient Player player;
	private final transient SwornPatrol plugin;

	public PatrolRunnable(SwornPatrol parent, Player p) {
		this.plugin = parent;
		this.player = p;
	}

	@Override
	public void run() {
		plugin.getPatrolPlayer(player).patrol(plugin, false);

	}

}
