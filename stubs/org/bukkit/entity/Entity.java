package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Entity: here only players are entities.
 */
public interface Entity {

	Location getLocation();
}
