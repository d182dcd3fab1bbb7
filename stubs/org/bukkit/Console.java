/*
 * Drives the test server from text lines. The constructor enables CheatDetection before
 * SwornPatrol, and line() turns each line into a join, quit, move, world change, cancellable
 * event, clock advance, cheat alert or command, then ticks once. main reads stdin until its end
 * and then disables the plug-ins.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.orange451.CheatDetection.CheatDetection;

/**
 * Stand-in for the server console, the host's part and no more: starts the stand-in server with
 * the stand-in CheatDetection and SwornPatrol from their plugin.yml, then runs one line at a time
 * (the README lists them), each followed by one tick. At the end of input the plug-ins are disabled.
 */
public class Console {

	private final Server server = new Server();
	private final PluginManager pm = server.getPluginManager();

	public Console(Consumer<String> out) throws Exception {
		server.out = out;
		Bukkit.setServer(server);
		JavaPlugin cheatDetection = pm.loadPlugin(new StringReader(CheatDetection.PLUGIN_YML));
		JavaPlugin swornPatrol = pm.loadPlugin(new InputStreamReader(Console.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		pm.enablePlugin(cheatDetection);
		pm.enablePlugin(swornPatrol);
	}

	public void line(String line) {
		line = line.trim();
		String[] words = line.split(" +");
		switch (words[0]) {
		case "join":
			server.join(words[1], Arrays.asList(words).subList(2, words.length));
			break;
		case "quit":
			server.quit(player(words[1]));
			break;
		case "move":
			Player mover = player(words[1]);
			mover.teleport(new Location(mover.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			break;
		case "world":
			// As the server does: a survival player (here every player) loses flight on the way.
			Player player = player(words[1]);
			player.setAllowFlight(false);
			player.setFlying(false);
			player.teleport(new Location(server.getWorld(words[2]), 0, World.GROUND, 0));
			pm.callEvent(new PlayerChangedWorldEvent(player));
			break;
		case "pickup":
			callCancellable(line, new PlayerPickupItemEvent(player(words[1])));
			break;
		case "hit":
			callCancellable(line, new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
			break;
		case "hurt":
			callCancellable(line, new EntityDamageEvent(player(words[1])));
			break;
		case "wait":
			server.getScheduler().tick(20 * Long.parseLong(words[1]));
			break;
		case "cheat":
			((CheatDetection) pm.getPlugin("CheatDetection")).alert(words[1], line.split(" +", 3)[2]);
			break;
		default:
			if (words[0].startsWith("/")) server.dispatchCommand(server.console, line.substring(1));
			else if (words.length > 1 && words[1].startsWith("/")) server.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
			else throw new IllegalArgumentException("unknown line");
		}
		server.getScheduler().tick(1);
	}

	private Player player(String name) {
		Player player = server.getPlayerExact(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private void callCancellable(String line, Event event) {
		pm.callEvent(event);
		server.print(line + " cancelled: " + ((Cancellable) event).isCancelled());
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.trim().isEmpty()) continue;
			try {
				console.line(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e.getMessage());
			}
		}
		console.pm.disablePlugins();
	}
}
