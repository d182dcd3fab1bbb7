package com.orange451.CheatDetection;

import org.bukkit.event.Event;

/**
 * Stand-in for CheatDetection's CheatEvent: the flagged player's name and the alert text.
 */
public class CheatEvent extends Event {

	private final String player;
	private final String message;

	public CheatEvent(String player, String message) {
		this.player = player;
		this.message = message;
	}

	public String getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}
}
