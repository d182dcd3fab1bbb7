package org.bukkit;

/**
 * Stand-in for Bukkit's block materials: the flat world has air and stone.
 */
public enum Material {
	AIR, STONE
}
