package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit world: flat, solid from its bottom (0) up to the ground height, air above
 * it and void (air) below it.
 */
public class World {

	public static final int GROUND = 64;
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(y >= 0 && y < GROUND ? Material.STONE : Material.AIR);
	}
}
