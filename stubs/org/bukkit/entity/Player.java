package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: a name, its permission nodes and a place in a world, always in
 * survival. What the player is sent, each teleport, hide, show and flight change is printed.
 */
public class Player implements Entity, CommandSender {

	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private Location location;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/** The nodes this player holds from now on. */
	public void setPermissions(Iterable<String> nodes) {
		permissions.clear();
		for (String node : nodes) permissions.add(node);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		server.print(name + ": " + message);
	}

	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		server.print(name + " is at " + location);
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public void setAllowFlight(boolean flight) {
		server.print(name + " may fly: " + flight);
	}

	public void setFlying(boolean value) {
		server.print(name + " is flying: " + value);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) server.print(name + " no longer sees " + player.getName());
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) server.print(name + " sees " + player.getName() + " again");
	}
}
