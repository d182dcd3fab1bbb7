package me.dravizo.SwornPatrol;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Util {

	/**
	 * The online player whom a typed name matches, or null when nobody matches.
	 */
	public static Player MatchPlayer(String name){
		return Bukkit.getPlayer(name);
	}

}
