package org.bukkit.event;

/**
 * Stand-in for Bukkit's Cancellable: an event whose action a listener may stop.
 */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
