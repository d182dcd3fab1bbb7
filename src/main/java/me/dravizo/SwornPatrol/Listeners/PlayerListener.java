package me.dravizo.SwornPatrol.Listeners;

import me.dravizo.SwornPatrol.Permissions;
import me.dravizo.SwornPatrol.SwornPatrol;
import me.dravizo.SwornPatrol.SwornPatrolPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listens to players and prevents patrolling, inspecting or vanished
 * players from picking up items, dealing or taking damage; hides vanished
 * players from joining players.
 *
 */
public class PlayerListener implements Listener {
	private final transient SwornPatrol plugin;
	
	public PlayerListener(SwornPatrol plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e) {
		Player player = e.getPlayer();
		// A patrol record exists only for players who joined with a patrol-related permission or
		// used a command of this plugin, so null means an ordinary player.
		if (plugin.getPatrolPlayer(player) != null && (plugin.getPatrolPlayer(player).isVanished() || plugin.getPatrolPlayer(player).isInspecting())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerChangeWorldEvent(PlayerChangedWorldEvent e) {
		// Turns flight back on after a world change so patrolling or cheat-inspecting players stay
		// airborne in the new world.
		if (plugin.getPatrolPlayer(e.getPlayer()) != null && (plugin.getPatrolPlayer(e.getPlayer()).isPatrolling() || plugin.getPatrolPlayer(e.getPlayer()).isCheatInspecting())) {
			e.getPlayer().setAllowFlight(true);
			e.getPlayer().setFlying(true);
		}
	}
	
	@EventHandler
	public void onPlayerDamagesEntityEvent(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			Player player = (Player)e.getDamager();
			// Patrolling, cheat-inspecting and inspecting players deal no damage. Vanish alone
			// does not block damage here.
			if (plugin.getPatrolPlayer(player) != null && (plugin.getPatrolPlayer(player).isPatrolling() || plugin.getPatrolPlayer(player).isCheatInspecting() || plugin.getPatrolPlayer(player).isInspecting())) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlayerDamageEvent(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player player = (Player)e.getEntity();
			if (plugin.getPatrolPlayer(player) != null && (plugin.getPatrolPlayer(player).isPatrolling() || plugin.getPatrolPlayer(player).isCheatInspecting() || plugin.getPatrolPlayer(player).isInspecting())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only these permissions create a patrol record on joining. Everyone else gets null from
		// getPatrolPlayer until they use a command of this plugin.
		if (p.hasPermission(Permissions.canautopatrol) || p.hasPermission(Permissions.canvanish) || p.hasPermission(Permissions.canmanualpatrol) || p.hasPermission(Permissions.respondcheatdetector) || p.hasPermission(Permissions.teleport)) {
			plugin.addPatrolPlayer(p);
		}
		// The joining player is hidden from nobody here. Vanished patrol players are hidden from
		// them unless they hold canseehidden.
		if (! p.hasPermission(Permissions.canseehidden)) {
			for (SwornPatrolPlayer player: plugin.getOnlinePatrolPlayers()) {
				if (player.isVanished()) {
					p.hidePlayer(player.getPlayer());
				}
			}
		}
	}
	

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p =e.getPlayer();
		// Patrol and vanish are undone while the record still exists. offlinePatrolPlayer must
		// come after, or these lookups would miss it.
		if (plugin.getPatrolPlayer(p) != null) {
		if (plugin.getPatrolPlayer(p).isPatrolling()) {
			plugin.getPatrolPlayer(p).unpatrol(plugin, false);
		} 
		if (plugin.getPatrolPlayer(p).isVanished()) {
			plugin.getPatrolPlayer(p).unvanish();
		}
		} 
		plugin.offlinePatrolPlayer(p);
	}

}
