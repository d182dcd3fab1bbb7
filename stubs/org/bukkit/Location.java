/*
 * A world point with x, y and z but no yaw or pitch, unlike Bukkit's Location; its toString gives
 * only the world name and coordinates.
 */
package org.bukkit;

/**
 * Stand-in for Bukkit's Location: a point in a world.
 */
public class Location implements Cloneable {

	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Location subtract(double x, double y, double z) {
		this.x -= x;
		this.y -= y;
		this.z -= z;
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
