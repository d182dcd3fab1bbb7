package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit world: flat, solid below the ground height and air from it up.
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
		return new Block(y < GROUND ? Material.STONE : Material.AIR);
	}
}
