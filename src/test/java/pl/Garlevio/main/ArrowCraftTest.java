/*
 * Drives the ArrowCraft plugin through the stub server: tests join players, call onCommand
 * directly, fire events through the plugin manager and advance the scheduler, then check
 * ArrowCraft's static players map, the saved config and the printed text. JUnit 4 builds a new
 * test object for each test, so the server and the output buffer start fresh each time, while
 * ArrowCraft.reset() runs after each test to clear the plugin's static state.
 */
package pl.Garlevio.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ArrowCraftTest {

	/**
	 * Constructing it makes it the server that Bukkit.getPlayer searches.
	 */
	Server server = new Server();
	ArrowCraft plugin = new ArrowCraft();
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void enable() {
		// The stubs print every message and broadcast, so capturing standard output lets
		// assertSaid see them.
		System.setOut(new PrintStream(out));
		plugin.onEnable();
	}

	@After
	public void end() {
		ArrowCraft.reset();
	}

	void command(CommandSender sender, String args) {
		plugin.onCommand(sender, new Command(), "arrowcraft", args.split(" "));
	}

	void assertSaid(String line) {
		// The text must end a printed line, but a prefix such as "[broadcast] " or "[to name] "
		// may come before it; on failure the whole output is shown.
		assertTrue(out.toString(), out.toString().contains(line + "\n"));
	}

	Player at(String name, double x) {
		Player player = server.join(name);
		// Yaw 90 and z 5 are what the config test expects to read back as "7 64 5 90".
		player.teleport(new Location(player.getWorld(), x, 64, 5, 90, 0));
		return player;
	}

	Player op(double x) {
		at("op", x).setOp(true);
		return Bukkit.getPlayer("op");
	}

	List<Player> the(String role) {
		// Names whose role string in ArrowCraft.players equals the argument, mapped back to their
		// players.
		return ArrowCraft.players.keySet().stream().filter(name -> role.equals(ArrowCraft.players.get(name))).map(Bukkit::getPlayer).toList();
	}

	String state(Player player) {
		// Armor prints as "null" until the plugin sets it, e.g. "30.0 [1 DIAMOND_SWORD]null".
		return player.getLocation().getX() + " " + player.getInventory().getContents() + Arrays.toString(player.getInventory().getArmorContents());
	}

	void start(String... names) {
		for (String name : names)
			command(server.join(name), "join");
		command(op(0), "start");
	}

	<T> T fire(T event) throws Exception {
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void enableCreatesTheConfigAndSetStoresTheOperatorsLocationOnly() {
		// Deleting the file first shows that onEnable writes it itself.
		ArrowCraft.cFile.delete();
		plugin.onEnable();
		assertTrue(ArrowCraft.cFile.exists());
		for (String point : new String[] { "spawnpoint archer", "spawnpoint target", "spawnpoint guard", "targetpoint" })
			command(op(7), "set " + point);
		// A non-operator standing at spawn, x 0, must not overwrite the operator's x 7.
		command(server.join("player"), "set targetpoint");
		var saved = YamlConfiguration.loadConfiguration(ArrowCraft.cFile);
		for (String path : new String[] { "Archer.spawn.", "Target.spawn.", "Guard.spawn.", "Target.point." })
			assertEquals(path, "7 64 5 90", saved.getInt(path + "X") + " " + saved.getInt(path + "Y") + " " + saved.getInt(path + "Z") + " " + saved.getInt(path + "f"));
	}

	@Test
	public void joinAndLeaveArePlayersOnly() {
		command(server.join("p"), "join");
		assertTrue(ArrowCraft.players.containsKey("p"));
		command(server.join("p"), "leave");
		command(server.console, "join");
		assertTrue(ArrowCraft.players.isEmpty());
		assertSaid("Joined ArrowCraft");
		assertSaid("Left ArrowCraft");
		assertSaid("[to CONSOLE] Only player can use this command!");
	}

	@Test
	public void startGivesRolesAndDeathsEndTheRound() throws Exception {
		// Nobody has joined yet; the test only needs this call not to throw.
		command(op(0), "start");
		command(op(10), "set spawnpoint archer");
		command(op(20), "set spawnpoint target");
		command(op(30), "set spawnpoint guard");
		// The later asserts show two targets here, since one target's death leaves "Remaining
		// targets: 1".
		start("a", "b", "c", "d", "e");
		Player archer = the("archer").get(0), target = the("target").get(0);
		// The archer is placed at x 10 with a bow, 32 arrows and leather armor listed boots first.
		assertEquals("10.0 [1 BOW, 32 ARROW][1 LEATHER_BOOTS, 1 LEATHER_LEGGINGS, 1 LEATHER_CHESTPLATE, 1 LEATHER_HELMET]", state(archer));
		assertEquals("20.0 []null", state(target));
		assertSaid("[to " + archer.getName() + "] Archer");
		assertSaid("[to " + target.getName() + "] Target");
		for (Player guard : the("guard")) {
			assertEquals("30.0 [1 DIAMOND_SWORD]null", state(guard));
			assertSaid("[to " + guard.getName() + "] Guard");
		}
		fire(new PlayerDeathEvent(the("guard").get(0)));
		assertSaid("Guard down.");
		fire(new PlayerDeathEvent(target));
		assertSaid("Target down. Remaining targets: 1");
		fire(new PlayerDeathEvent(target));
		fire(new PlayerDeathEvent(the("target").get(0)));
		assertSaid("Archer won!");
		// The win clears every role, so the same five names can start a new round.
		assertTrue(ArrowCraft.players.isEmpty());
		start("a", "b", "c", "d", "e");
		fire(new PlayerDeathEvent(the("archer").get(0)));
		assertSaid("Guards won!");
		assertTrue(ArrowCraft.players.isEmpty());
	}

	@Test
	public void targetsScoreNearThePointAndWin() {
		command(op(50), "set targetpoint");
		start("a", "b");
		// "c" comes after the target in the players' order.
		command(at("c", 51), "join");
		String target = the("target").get(0).getName();
		Player archer = the("archer").get(0);
		// One block from the point at x 50 counts as close; at x 53, three blocks away, the
		// following 200 ticks add nothing.
		at(target, 51);
		server.getScheduler().tick(1);
		assertSaid("Target is close to the point. Targets Score: 10/100");
		at(target, 53);
		server.getScheduler().tick(200);
		assertFalse(out.toString().contains("Score: 20"));
		at(target, 51);
		// Starting from 10, nine more scores of 10 are needed to reach 100, and these 1800 ticks
		// must supply them.
		server.getScheduler().tick(1800);
		assertSaid("Targets won!");
		assertTrue(ArrowCraft.players.isEmpty());
		// The end of the round took away the archer's bow, arrows and armor.
		assertEquals("0.0 []null", state(archer));
	}

	@Test
	public void arrowsDo50DamageToJoinedPlayersOnly() throws Exception {
		command(server.join("a"), "join");
		// An arrow's base damage of 2 becomes 50 only for a player who has joined.
		assertEquals(50, fire(new EntityDamageByEntityEvent(new Arrow(), server.join("a"), 2)).getDamage(), 0);
		assertEquals(2, fire(new EntityDamageByEntityEvent(new Arrow(), server.join("b"), 2)).getDamage(), 0);
	}
}
