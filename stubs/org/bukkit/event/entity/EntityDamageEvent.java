package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's EntityDamageEvent: an entity is about to take damage.
 */
public class EntityDamageEvent extends Event implements Cancellable {

	private final Entity entity;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
