/*
 * Per-player state for vanish, patrol, fly inspection (cd) and player inspection (tpi). Entering a
 * mode saves a return point in originalLoc and schedules a Bukkit sync task whose id is stored so
 * a later call can cancel or replace it; an id of 0 means no task is pending. Auto patrol
 * teleports at once, then reschedules itself every duration seconds until unpatrol. Unpatrol with
 * cooldown keeps the player patrolling for 30 more seconds before CooldownRunnable restores
 * visibility, flight and location. The inner runnables read and write the outer fields directly.
 */
package me.dravizo.SwornPatrol;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SwornPatrolPlayer {

	private final transient Player player;
	private boolean isVanished, online;
	private boolean isPatrolling, cooldown, isCheatInspecting, isInspecting;
	private Location originalLoc;
	/**
	 * The ids are Bukkit scheduler task ids; each is reset to 0 whenever its task is cancelled or
	 * has run.
	 */
	private int cheatInspectTaskId, inspectTaskId, APRId, cooldownTaskId; // APR = AutoPatrolRunnable
	/**
	 * tpi uses in the current window, capped at two; remCooldown is the number of minutes left
	 * until the count resets.
	 */
	private int numRecentTeleports;
	private int remCooldown;

	
	public SwornPatrolPlayer(Player player){
		this.isVanished = false;
		this.online = true;
		this.isPatrolling = false;
		this.cooldown = false;
		this.isCheatInspecting = false;
		this.isInspecting = false;
		this.player = player;
	}
	
	public void vanish(){
		for (Player p : Bukkit.getOnlinePlayers()){
			// Only viewers without canseehidden lose sight, and only among players online at this
			// moment.
			if (!p.hasPermission(Permissions.canseehidden)) p.hidePlayer(player);
		}
		SwornPatrol.logger.log(Level.INFO, player.getName() + " is now vanished.");
		player.sendMessage(ChatColor.AQUA + "Vanished!");
		this.isVanished = true;
	}
	
	public void unvanish(){
		for (Player p : Bukkit.getOnlinePlayers()){
			// Shows the player to everyone regardless of permission, undoing any earlier hide.
			p.showPlayer(player);
		}
		SwornPatrol.logger.log(Level.INFO, player.getName() + " is now unvanished.");
		player.sendMessage(ChatColor.AQUA + "Unvanished!");
		this.isVanished = false;
	}
	
	public void vanishSwap(){
		if (isVanished) unvanish();
		else vanish();
	}
	
	public boolean isVanished(){
		return isVanished;
	}
	
	public boolean isPatrolling(){
		return isPatrolling;
	}
	
	public boolean isCheatInspecting(){
		return isCheatInspecting;
	}
	
	public boolean isInspecting(){
		return isInspecting;
	}

	private void setPatrolPerks(boolean patrol){
		if(patrol) vanish();
		else unvanish();
		// Flight is toggled only in survival, so a creative player keeps their own flight setting
		// when patrol ends.
		if (player.getGameMode().equals(GameMode.SURVIVAL)){
			player.setAllowFlight(patrol);
			player.setFlying(patrol);
		}
	}
	
	public void patrol(SwornPatrol plugin, boolean loop){
		int n = Bukkit.getOnlinePlayers().length;
		// Wraps the shared cursor when players have left: with 3 online and an index of 3, it
		// restarts at 0.
		if (plugin.patrolIndex >= n) plugin.patrolIndex = 0;
		try{
			Player tp = Bukkit.getOnlinePlayers()[plugin.patrolIndex];
			// Steps past players holding notpatrolled; stepping off the end of the array throws
			// the exception handled below.
			if (tp.hasPermission(Permissions.notpatrolled)) for( ; tp.hasPermission(Permissions.notpatrolled); tp = Bukkit.getOnlinePlayers()[plugin.patrolIndex]) plugin.patrolIndex += 1;
			player.teleport(tp);
			player.sendMessage(ChatColor.RED + "You were teleported to " + ChatColor.GOLD + tp.getName());
			SwornPatrol.logger.info("[PATROL] " + player.getName() + " was teleported to " + tp.getName());
			// Advances the cursor so the next call, from any patroller, starts at the following
			// player.
			plugin.patrolIndex = plugin.patrolIndex + 1;
			return;
		}catch (ArrayIndexOutOfBoundsException e){
			// Ran past the end of the player list: retry once from the start
			if (!loop) {
				plugin.patrolIndex = 0;
				loop = true;
				this.patrol(plugin, loop);
			}else {
				player.sendMessage(ChatColor.RED + "No players to be patrolled online.");
				// Only an active patrol is ended, with cooldown, so a manual patrol with nobody
				// eligible just shows the message.
				if (this.isPatrolling) this.unpatrol(plugin, true);
			}
		}			
	}
	
	public void autoPatrol(SwornPatrol plugin, int duration){
		// Stops an active patrol, starting the 30 second cooldown; a call during the cooldown
		// restarts patrolling and overwrites the saved location with the current one.
		if(this.isPatrolling && !this.cooldown){
			this.unpatrol(plugin, true);
		}else{
			if(this.isCheatInspecting){
				// A running fly inspection is dropped without teleporting back, since patrol takes
				// over the perks and return point.
				if (this.cheatInspectTaskId != 0){
					Bukkit.getScheduler().cancelTask(this.cheatInspectTaskId);
					this.cheatInspectTaskId = 0;
				}
				this.isCheatInspecting = false;
			}
			this.originalLoc = player.getLocation();
			this.cooldown = false;
			this.isPatrolling = true;
			this.setPatrolPerks(true);
			SwornPatrol.logger.info(player.getName() + " has started patrolling.");
			this.patrol(plugin, false);
			AutoPatrolRunnable APR = new AutoPatrolRunnable(plugin, duration);
			// Seconds are turned into ticks at 20 per second: a duration of 15 waits 300 ticks.
			this.APRId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, APR, (20L*duration));
		}
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public boolean isOnline(){
		return online;
	}

	public void unpatrol(SwornPatrol plugin, boolean cooldown){
		// With cooldown, isPatrolling and the perks stay until CooldownRunnable runs; without it,
		// patrol ends now and the player returns to originalLoc.
		this.cooldown = cooldown;
		if (this.APRId != 0){
			Bukkit.getScheduler().cancelTask(this.APRId);
			this.APRId = 0;
		}
		if (this.cooldownTaskId != 0){
			Bukkit.getScheduler().cancelTask(this.cooldownTaskId);
			this.cooldownTaskId = 0;
		}
		if(cooldown){
			player.sendMessage(ChatColor.YELLOW + "Patrol mode will wear off in 30 seconds.");
			// 600 ticks is 30 seconds at 20 ticks per second, matching the message.
			this.cooldownTaskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new CooldownRunnable(), 600L);
		}else{
			this.isPatrolling = false;
			this.setPatrolPerks(this.isPatrolling);
			player.teleport(this.originalLoc);
		}
	}
	
	public void online(boolean b) {
		this.online = b;		
	}
	
	public void cd(SwornPatrol plugin, Player tp) {
		// Taking a report while patrolling ends the patrol without a return teleport, so the
		// location saved when patrol started stays the return point.
		if(this.isPatrolling){
			if(this.cooldown){
				if(this.cooldownTaskId != 0){
					Bukkit.getScheduler().cancelTask(this.cooldownTaskId);
					this.cooldownTaskId = 0;
				}
				this.cooldown = false;
			}
			this.isPatrolling = false;
			if(this.APRId != 0){
				Bukkit.getScheduler().cancelTask(this.APRId);
				this.APRId = 0;
			}
		}else if(this.cheatInspectTaskId != 0){
			// A second fly inspection keeps the first one's return point and replaces its timer.
			Bukkit.getScheduler().cancelTask(this.cheatInspectTaskId);
		}else{
			this.originalLoc = player.getLocation();
		}
		this.isCheatInspecting = true;
		this.setPatrolPerks(true);
		teleportToGround(tp);
		SwornPatrol.logger.info("[PATROL] " + player.getName() + " in now inspecting " + tp.getName() + " for fly report.");
		// After 600 ticks, 30 seconds, CheatInspectRunnable unvanishes the inspector and sends
		// them back.
		this.cheatInspectTaskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new CheatInspectRunnable(), 600L);
	}
	
	public void teleportToGround(Player tp){
		Location l = tp.getLocation();
		// Walks down while the block below is air, so the inspector lands on the first solid block
		// under a flying target. Over the void it stops at the bottom of the world (y 0).
		Block b = tp.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ());
		while (b.getType() == Material.AIR && l.getBlockY() > 0) {
			l.subtract(0.0D, 1.0D, 0.0D);
			b = tp.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ());
		}
		player.teleport(l);
	}
	
	public void returnCD(SwornPatrol plugin) {
		if (this.cheatInspectTaskId != 0){
			Bukkit.getScheduler().cancelTask(this.cheatInspectTaskId);
			this.cheatInspectTaskId = 0;
			// Scheduled with no delay, so the return runs on the next tick through the same
			// runnable the timer would have used.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new CheatInspectRunnable());
		}		
	}

	public void returnTPI(SwornPatrol plugin) {
		if (this.inspectTaskId != 0){
			Bukkit.getScheduler().cancelTask(this.inspectTaskId);
			this.inspectTaskId = 0;
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new InspectRunnable());
		}		
	}
		
	public void tpi(SwornPatrol plugin, String tpName){
		Player tp = Util.MatchPlayer(tpName);
		if (tp != null){
			// Allows two inspections per window: the second sets remCooldown to 5, and
			// InspectCooldownRunnable then counts it down once per 1200 ticks, resetting the count
			// after 5 minutes.
			if(this.numRecentTeleports < 2){
				this.isInspecting = true;
				// A second inspection keeps the first one's return point and replaces its return task.
				if (this.inspectTaskId != 0) Bukkit.getScheduler().cancelTask(this.inspectTaskId);
				else this.originalLoc = player.getLocation();
				player.teleport(tp);
				this.numRecentTeleports++;
				player.sendMessage(ChatColor.YELLOW + "You are now inspecting " + ChatColor.GOLD + tp.getName() + ChatColor.YELLOW + ". You will return in 2 minutes or when you repeat the command");
				SwornPatrol.logger.info("[PATROL] " + player.getName() + " in now inspecting " + tp.getName() + " for faction betrayal/other.");
				// 2400 ticks is 2 minutes, matching the message.
				this.inspectTaskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new InspectRunnable(), 2400L);
				if(this.numRecentTeleports >= 2){
					this.remCooldown = 5;
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new InspectCooldownRunnable(plugin), 1200L);
				}
			}else{
				player.sendMessage(ChatColor.RED + "You cannot inspect players that often! Try again in " + this.remCooldown + " minutes.");
			}
		}
	}
	
	class AutoPatrolRunnable implements Runnable{

		private final transient SwornPatrol plugin;
		private final transient int duration;
		
		public AutoPatrolRunnable(SwornPatrol plugin, int duration){
			this.duration = duration;
			this.plugin = plugin;
		}
		
		public void run(){
			patrol(plugin, false);
			// Reschedules itself and stores the new id, so unpatrol always cancels the pending
			// hop.
			APRId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, (20L*duration));
		}
		
	}
	
	class CooldownRunnable implements Runnable{
	
		public void run(){
			// Does nothing if patrol was restarted or ended without cooldown after this task was
			// queued.
			if(isPatrolling && cooldown){
				isPatrolling = false;
				setPatrolPerks(isPatrolling);
				player.teleport(originalLoc);
				player.sendMessage(ChatColor.YELLOW + "Patrol mode has worn off");
				cooldown = false;
				cooldownTaskId = 0;
			}	
		}
				
	}
	
	class CheatInspectRunnable implements Runnable {
		
		public void run(){
			isCheatInspecting = false;
			setPatrolPerks(isCheatInspecting);
			player.teleport(originalLoc);
			cheatInspectTaskId = 0;		
		}
		
	}
	
	class InspectRunnable implements Runnable {
		
		public void run(){
			isInspecting = false;
			// Visibility is not touched because tpi never vanishes the player.
			player.teleport(originalLoc);
			inspectTaskId = 0;
		}
		
	}
	
	class InspectCooldownRunnable implements Runnable {
		
		private final transient SwornPatrol plugin;
		
		public InspectCooldownRunnable(SwornPatrol plugin){
			this.plugin = plugin;
		}
		
		public void run(){
			// One step per minute; for example a remCooldown of 5 runs this five times before the
			// teleport count resets.
			remCooldown--;
			if(remCooldown <= 0){
				numRecentTeleports = 0;
			}else{
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, 1200L);
			}
		}
		
	}

}
