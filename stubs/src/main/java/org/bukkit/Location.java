// Bukkit API stand-in for this project.
package org.bukkit;

public class Location {

	private final double x, y, z;
	private final float yaw;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	/**
	 * Keeps neither the world nor the pitch here; Bukkit's Location stores both, and its distance
	 * requires the two worlds to match.
	 */
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public double distance(Location other) {
		return Math.hypot(x - other.x, Math.hypot(y - other.y, z - other.z));
	}
}
