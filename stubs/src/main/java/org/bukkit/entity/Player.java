// Bukkit API stand-in for this project.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;

	public Player(String name, World world) {
		super(name, false);
		this.world = world;
		this.location = world.getSpawnLocation();
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only stores the location here; Bukkit's teleport fires an event and returns whether it
	 * worked.
	 */
	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
