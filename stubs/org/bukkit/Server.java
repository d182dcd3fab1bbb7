package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit server: its players (one Player per name, online in the order they
 * joined), its flat worlds, plug-ins, scheduler and command routing. Every line it prints goes to
 * out, without colour codes.
 */
public class Server {

	public Consumer<String> out = System.out::println;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Player> online = new ArrayList<Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** The console holds every permission. */
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console: " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public void print(String line) {
		out.accept(line.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		if (!worlds.containsKey(name)) worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	/** The online player of that exact name, else the first whose name starts with it, ignoring case. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) return player;
			if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) found = player;
		}
		return found;
	}

	public Player getPlayerExact(String name) {
		Player player = players.get(name);
		return online.contains(player) ? player : null;
	}

	/** A new player stands on the ground at a spot of its own; one who comes back is the same Player. */
	public Player join(String name, List<String> permissions) {
		if (!players.containsKey(name)) players.put(name, new Player(this, name, new Location(getWorld("world"), 10 * players.size(), World.GROUND, 0)));
		Player player = players.get(name);
		player.setPermissions(permissions);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player);
	}

	/** Runs a command line for the plug-in whose plugin.yml names the command; its usage when it returns false. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(label);
			if (command != null) {
				if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"help\" for help.");
		return false;
	}
}
