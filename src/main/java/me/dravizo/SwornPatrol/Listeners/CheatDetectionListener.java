/*
 * Keeps a set of players who raised a "Flying!" cheat alert and alerts staff who hold the respond
 * permission. A delayed task removes each player from the set after a cooldown, and cd lets staff
 * act on a matched player only while that player is still in the set.
 */
package me.dravizo.SwornPatrol.Listeners;

import com.orange451.CheatDetection.CheatEvent;
import com.orange451.CheatDetection.Util;

import java.util.HashSet;
import java.util.Set;

import me.dravizo.SwornPatrol.Permissions;
import me.dravizo.SwornPatrol.SwornPatrol;
import me.dravizo.SwornPatrol.SwornPatrolPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CheatDetectionListener implements Listener {
	private final transient SwornPatrol plugin;
	private Set<Player> Cheaters = new HashSet<Player>();
	
	public CheatDetectionListener(SwornPatrol plugin) {
		this.plugin = plugin;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onCheatEvent(CheatEvent e) {
		Player p = Bukkit.getPlayer(e.getPlayer());
		if ("Flying!".equals(e.getMessage())) {
			Cheaters.add(p);
			// 2400 ticks is about two minutes at 20 ticks per second. A repeat alert schedules
			// another task, and the earliest task to run removes the player.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new CheaterCooldown(p), 2400);
			for (Player player: Bukkit.getOnlinePlayers()) {
				if (player.hasPermission(Permissions.respondcheatdetector))	{
					player.sendMessage(ChatColor.RED + "To respond to this cheat alert use /cd " + e.getPlayer());
				}
			}
		}
	}
	
	public void cd(Player p, String arg) {
		// If no player matches, the method returns without sending any message.
		Player tp = Util.MatchPlayer(arg);
		SwornPatrolPlayer spp = plugin.getPatrolPlayer(p);
		if (tp != null) {
			if (Cheaters.contains(tp)) {
				spp.cd(plugin, tp);
			} else {
				p.sendMessage(ChatColor.YELLOW + "You cannot teleport to " + tp.getName() + " as they have no recent cheat alerts!");
			}
		}
	}
	
	/**
	 * Forgets every recent alert, for a reload that cancels their removal tasks.
	 */
	public void clearCheaters() {
		Cheaters.clear();
	}
	
	class CheaterCooldown implements Runnable {
		private Player p;
		
		public CheaterCooldown(Player p) {
			this.p = p;
		}
		
		@Override
		public void run() {
			if (Cheaters.contains(p)) {
				Cheaters.remove(p);
			}
		}
		
	}
}
