// Minecraft server stand-in written for this project; its main plays standard input (see README).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final World world = new World();
	final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	public final CommandSender console = new CommandSender("CONSOLE", true);

	{
		Bukkit.server = this;
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Creates a player on first use and returns that same player on later calls; Bukkit's Server
	 * has no such method.
	 */
	public Player join(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, world));
	}

	public static void main(String[] jars) throws Exception {
		Server server = new Server();
		Map<String, JavaPlugin> commands = new HashMap<>();
		for (String jar : jars) {
			ClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader());
			Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.onEnable();
			((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, plugin));
		}
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] w = in.nextLine().trim().split("\\s+");
			try {
				switch (w[0]) {
				case "":
					break;
				case "op":
					server.join(w[1]).setOp(true);
					break;
				case "tp":
					server.join(w[1]).teleport(new Location(server.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]),
							Double.parseDouble(w[4]), w.length > 5 ? Float.parseFloat(w[5]) : 0, 0));
					break;
				case "shoot":
					// 2 is an arrow's base damage.
					EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(new Arrow(), server.join(w[1]), 2);
					server.callEvent(hit);
					System.out.println(w[1] + " takes " + hit.getDamage() + " damage");
					break;
				case "kill":
					server.callEvent(new PlayerDeathEvent(server.join(w[1])));
					break;
				case "tick":
					server.scheduler.tick(Long.parseLong(w[1]));
					break;
				default:
					CommandSender sender = server.console;
					if (w.length > 1 && w[1].startsWith("/")) {
						sender = server.join(w[0]);
						w = Arrays.copyOfRange(w, 1, w.length);
					}
					String label = w[0].replaceFirst("^/", "");
					JavaPlugin plugin = commands.get(label.toLowerCase());
					if (plugin == null)
						sender.sendMessage("Unknown command");
					else
						plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, 1, w.length));
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
	}
}
