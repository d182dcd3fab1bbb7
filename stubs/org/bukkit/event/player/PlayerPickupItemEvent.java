package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's PlayerPickupItemEvent: a player is about to pick up an item.
 */
public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {

	private boolean cancelled;

	public PlayerPickupItemEvent(Player player) {
		super(player);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
