package com.orange451.CheatDetection;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the CheatDetection plug-in: it catches nobody by itself, and raises a CheatEvent
 * when the console's cheat line tells it to.
 */
public class CheatDetection extends JavaPlugin {

	public static final String PLUGIN_YML = "name: CheatDetection\nmain: com.orange451.CheatDetection.CheatDetection\nversion: stand-in\n";

	public void alert(String player, String message) {
		getServer().getPluginManager().callEvent(new CheatEvent(player, message));
	}
}
