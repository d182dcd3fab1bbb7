package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Stand-in for Bukkit's EntityDamageByEntityEvent: one entity is about to damage another.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		super(damagee);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
