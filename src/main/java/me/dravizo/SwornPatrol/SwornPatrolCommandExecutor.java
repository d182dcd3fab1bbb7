/*
 * Routes the patrol, autopatrol, vanish, vanishlist, cd and tpi commands to the sender's
 * SwornPatrolPlayer record after a permission check. Commands that act on the sender's own player
 * refuse console senders, while patrol reload and vanishlist work from the console. Each handled
 * path returns true; a call whose command name or argument count matches no branch falls through
 * to false. sendMessage maps short keys to the chat text the sender sees.
 */
package me.dravizo.SwornPatrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SwornPatrolCommandExecutor {
	
	private final transient SwornPatrol plugin;
	
	public SwornPatrolCommandExecutor(SwornPatrol plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		boolean isConsole = true;
		
		if (sender instanceof Player) isConsole = false;
		// Players online before the plugin was enabled, or given a permission since joining, have no
		// record from onPlayerJoin yet.
		if (!isConsole) plugin.addPatrolPlayer((Player) sender);
		if (cmd.getName().equalsIgnoreCase("patrol")) {
			if (args.length == 0 ){
				if (sender.hasPermission(Permissions.canmanualpatrol)){
					if(isConsole) sendMessage(sender, "console");						
					else plugin.getPatrolPlayer((Player)sender).patrol(plugin, false);
					return true;
					
				}else sendMessage(sender, "permission");
				return true;
			}else if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
				if (sender.hasPermission(Permissions.canreload)){
					// reload runs before the reply, so a patrolling sender first gets the reload
					// notice from the plugin, then this one.
					plugin.reload();
					sendMessage(sender, "reload");
					return true;
				}else sendMessage(sender, "permission");
				return true;
			}
		} else if (cmd.getName().equalsIgnoreCase("autopatrol")){
			if (sender.hasPermission(Permissions.canautopatrol)){
				if(isConsole){
					sendMessage(sender, "console");
					return true;
				}else{
					SwornPatrolPlayer p = plugin.getPatrolPlayer((Player)sender);
					if(p.isInspecting()){
						sendMessage(sender, "inspecting");
						return true;
					}else if (args.length == 0) {
						// Without an argument the command toggles: autoPatrol stops an active
						// patrol, so the start message is sent only when not already patrolling,
						// and the hop interval defaults to 15 seconds.
						if (!p.isPatrolling()) sendMessage(sender, "autopatrol");
						p.autoPatrol(plugin, 15);
						return true;
					} else if (args.length == 1) {
						try {
							int duration = Integer.parseInt(args[0]);
							// Interval in seconds, 5 to 60 inclusive; for example "10" makes each
							// hop wait 200 ticks, while "4" or "abc" get the same error text.
							if (duration >= 5 && duration <= 60) {
								sendMessage(sender, "autopatrol");
								p.autoPatrol(plugin, duration);
							} else {
								sendMessage(sender, "num exception");
							}
						} catch (NumberFormatException e) {
							sendMessage(sender, "num exception");
						}
						return true;
					}
				}
			}else{
				sendMessage(sender, "permission");
				return true;
			}
		} else if (cmd.getName().equalsIgnoreCase("vanish")) {
			if (sender.hasPermission(Permissions.canvanish)) {
				if(isConsole){
					sendMessage(sender, "console");
					return true;
				}else{
					SwornPatrolPlayer p = plugin.getPatrolPlayer((Player) sender);
					if (args.length == 0) {
						// No argument toggles vanish; "on" and "off" set it directly, and any
						// other single argument falls through to false.
						p.vanishSwap();
						return true;
					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("on")) {
							p.vanish();
							return true;
						} else if (args[0].equalsIgnoreCase("off")) {
							p.unvanish();
							return true;
						}
					}			
				}
			}else{
				sendMessage(sender, "permission");
				return true;
			}
		} else if (cmd.getName().equalsIgnoreCase("vanishlist")){
			if (sender.hasPermission(Permissions.vanishlist)){
				sendMessage(sender, "vanishlist");
				return true;
			}else sendMessage(sender, "permission");
			return true;
		}else if(cmd.getName().equalsIgnoreCase("cd")){
			if (sender.hasPermission(Permissions.respondcheatdetector)){
				if(isConsole){
					sendMessage(sender, "console");
					return true;
				}else{
					SwornPatrolPlayer p = plugin.getPatrolPlayer((Player) sender);
					if(p.isInspecting()){
						sendMessage(sender, "inspecting");
						return true;
					}else{	
						// One argument names the reported player for the cheat detection listener;
						// no argument ends a running fly inspection at once through returnCD.
						if(args.length == 1) plugin.getCDL().cd((Player) sender, args[0]);
						else if(args.length == 0) p.returnCD(plugin);
						return true;
					}
				}				
			}else{
				sendMessage(sender, "permission");
				return true;
			}
		}else if (cmd.getName().equalsIgnoreCase("tpi")){	
			if (sender.hasPermission(Permissions.teleport)){
				if(isConsole){
					sendMessage(sender, "console");
					return true;
				}else{
					SwornPatrolPlayer p = plugin.getPatrolPlayer((Player) sender);
					// Refused during a fly inspection and while patrolling, including the cooldown
					// phase, because isPatrolling stays true until that cooldown runs out.
					if(p.isCheatInspecting() || p.isPatrolling()){
						sendMessage(sender, "ispatrolling");
						return true;
					}else if(args.length == 0){
						// No argument cuts a running inspection short and returns the player at
						// once; one argument starts an inspection or replaces the running one.
						p.returnTPI(plugin);
						return true;
					}else if(args.length == 1){
						p.tpi(plugin, args[0]);
						return true;
					}
					return true;
				}
			}else{
				sendMessage(sender, "permission");
				return true;
			}
		}
		return false;
	}

	private void sendMessage(CommandSender sender, String msg) {
		// Different Messages
		if (msg.equals("console")) {
			sender.sendMessage("You can not perform this command from the console");
		}else if(msg.equals("num exception")) {
			sender.sendMessage(ChatColor.RED + "Patrol time must be an integer between 5 and 60.");
		}else if(msg.equals("reload")){
			sender.sendMessage(ChatColor.RED + "Reloaded!");
		}else if(msg.equals("autopatrol")){
			sender.sendMessage(ChatColor.YELLOW + "You are now autopatrolling, repeat the command to stop.");
		}else if (msg.equals("permission")) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
		}else if (msg.equals("vanishlist")){
			sender.sendMessage(ChatColor.AQUA + "Vanished players: " + ChatColor.YELLOW + getVanishlist());
		}else if (msg.equals("ispatrolling")){
			sender.sendMessage(ChatColor.RED + "You cannot use this command while patrolling.");
		}else if (msg.equals("inspecting")){
			sender.sendMessage(ChatColor.RED + "You cannot use this command while inspecting.");	
		}
	}
	
	private String getVanishlist() {
		String str = "";
		for(SwornPatrolPlayer p : plugin.getOnlinePatrolPlayers()){
			if(p.isVanished()){
				// Names are joined with ", ": vanished players A and B give "A, B", and no
				// vanished player gives an empty string.
				if (str != "") str = str + ", " + p.getPlayer().getName();
				else str = p.getPlayer().getName();
			}
		}
		return str;
	}
}
