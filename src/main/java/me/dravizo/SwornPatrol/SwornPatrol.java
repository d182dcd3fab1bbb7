/*
 * Plugin entry point that keeps one SwornPatrolPlayer record per Player and a patrol cursor shared
 * by all patrollers. On enable it registers the player listener and, only when a plugin named
 * CheatDetection is loaded, a cheat detection listener. Each command goes to a new
 * SwornPatrolCommandExecutor, which calls back into the record methods here. Records are never
 * removed: going offline only clears a flag, which getOnlinePatrolPlayers filters on.
 */
package me.dravizo.SwornPatrol;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import me.dravizo.SwornPatrol.Listeners.CheatDetectionListener;
import me.dravizo.SwornPatrol.Listeners.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SwornPatrol extends JavaPlugin{
	
	private final transient SwornPatrol plugin = this;
	/**
	 * Stays null when CheatDetection was not loaded at enable time; reload checks for that before
	 * clearing.
	 */
	private static CheatDetectionListener cdl;
	public static Logger logger = Logger.getLogger("Minecraft");
	private Map<Player, SwornPatrolPlayer> PatrolPlayers = new HashMap<Player, SwornPatrolPlayer>();
	/**
	 * Index into the online player array, advanced by every patrol call from any patroller, so all
	 * patrollers move along the same rotation.
	 */
	public int patrolIndex = 0;
	
	public void onEnable() {
		PluginDescriptionFile pdfFile = plugin.getDescription();
		PluginManager pm = Bukkit.getPluginManager();
		PlayerListener pl = new PlayerListener(plugin);
		pm.registerEvents(pl, plugin);
		if (pm.getPlugin("CheatDetection") != null){
			cdl = new CheatDetectionListener(plugin);
			pm.registerEvents(cdl, plugin);
		}
		
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been enabled!");
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = plugin.getDescription();
		logger.info(pdfFile.getName() + " has been disabled!");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A fresh executor is built for each command; it holds only the plugin reference, so no
		// state carries over between commands.
		SwornPatrolCommandExecutor CommandExecutor = new SwornPatrolCommandExecutor(plugin);
		return CommandExecutor.onCommand(sender, cmd, label, args);
	}
	
	public CheatDetectionListener getCDL(){
		return cdl;
	}
	
	public SwornPatrolPlayer[] getOnlinePatrolPlayers(){
		Set<SwornPatrolPlayer> onlinePatrolPlayers = new HashSet<SwornPatrolPlayer>();
		// Collected through a HashSet, so the order of the returned array is unspecified.
		for(SwornPatrolPlayer entry : PatrolPlayers.values()) if(entry.isOnline()) onlinePatrolPlayers.add(entry);
		return onlinePatrolPlayers.toArray(new SwornPatrolPlayer[0]);
	}
	
	public SwornPatrolPlayer getPatrolPlayer(Player p){
		return PatrolPlayers.get(p);
	}
	
	public void addPatrolPlayer(Player p){
		// An existing record for this Player key is reused and only marked online, keeping its
		// flags; otherwise a new record starts online with every mode off.
		if(PatrolPlayers.containsKey(p)){
			PatrolPlayers.get(p).online(true);
		}else{
			PatrolPlayers.put(p, new SwornPatrolPlayer(p));
		}
	}
	
	public void offlinePatrolPlayer(Player p){
		if(PatrolPlayers.containsKey(p)){
			PatrolPlayers.get(p).online(false);
		}
	}
	
	public void reload(){
		SwornPatrolPlayer[] onlinePatrolPlayers = this.getOnlinePatrolPlayers();
		for(SwornPatrolPlayer p : onlinePatrolPlayers){
			// Patrolling players are unpatrolled without cooldown, which also unvanishes them and
			// sends them back to their saved location; players who are only vanished are just
			// shown again.
			if(p.isPatrolling()){
				p.unpatrol(plugin, false);
				p.getPlayer().sendMessage(ChatColor.RED + "You are no longer vanished or patrolling, plugin was reloaded.");
			}else if(p.isVanished()){
				p.unvanish();
				p.getPlayer().sendMessage(ChatColor.RED + "You are no longer vanished, plugin was reloaded.");
			}
		}
		// Cancels every task this plugin scheduled, so pending auto patrol hops, cooldowns and
		// return teleports never run.
		Bukkit.getScheduler().cancelTasks(plugin);
		// That includes the removal of recent cheat alerts, so they are forgotten too.
		if (cdl != null) cdl.clearCheaters();
		PluginDescriptionFile pdfFile = plugin.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been reloaded!");
	}

}
