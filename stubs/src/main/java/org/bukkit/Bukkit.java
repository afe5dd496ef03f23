// Bukkit API stand-in for this project.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	/**
	 * In this stub it only prints; Bukkit sends the message to every online player and returns how
	 * many received it.
	 */
	public static void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}
}
