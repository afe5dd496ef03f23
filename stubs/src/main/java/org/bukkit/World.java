// Bukkit API stand-in for this project.
package org.bukkit;

public class World {

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}
}
