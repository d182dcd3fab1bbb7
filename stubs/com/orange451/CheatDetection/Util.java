package com.orange451.CheatDetection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for CheatDetection's Util: only the player lookup.
 */
public class Util {

	/** The online player whom a typed name matches, or null. */
	public static Player MatchPlayer(String name) {
		return Bukkit.getPlayer(name);
	}
}
