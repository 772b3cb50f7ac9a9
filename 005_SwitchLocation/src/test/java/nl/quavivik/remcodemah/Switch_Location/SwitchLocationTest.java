/*
 * Tests the /switch plugin. Before each test, a new server loads and enables it, and Alice, Bob
 * and Carl join at x 1, 2 and 3, each at height 64 and z 0, so every swap shows as exchanged x
 * values. The tests cover the help text, swapping the sender with one player, swapping two named
 * players, refusals for players who are not online, too many names and the console, and the
 * permission check.
 */
package nl.quavivik.remcodemah.Switch_Location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SwitchLocationTest {
	private Server server;
	private Player alice;
	private Player bob;
	private Player carl;

	@Before
	public void start() throws Exception {
		server = new Server();
		server.load(new File("classes"));
		server.enable();
		alice = at("Alice", 1);
		bob = at("Bob", 2);
		carl = at("Carl", 3);
	}

	/**
	 * Joins the player as a non-op and moves him to x, height 64, z 0 in the server's one world.
	 */
	private Player at(String name, int x) {
		Player player = server.join(name, false);
		player.teleport(new Location(server.getWorld("world"), x, 64, 0));
		return player;
	}

	private static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	private void assertAt(Player player, int x) {
		assertEquals(x, player.getLocation().getX(), 0);
	}

	@Test
	public void switchShowsHelpAndSwapsTheSenderOrTwoPlayers() {
		alice.grant("SwitchLocation.use");
		server.dispatchCommand(alice, "/switch");
		// The help text is checked in the second message, so the bare command must send at least
		// two lines.
		assertTrue(alice.messages.get(1).contains("Switch Plugin"));
		server.dispatchCommand(alice, "/switch Bob");
		assertAt(alice, 2);
		assertAt(bob, 1);
		// After the first swap Bob stands at 1, so swapping him with Carl puts Bob at 3 and Carl
		// at 1.
		server.dispatchCommand(alice, "/switch Bob Carl");
		assertAt(bob, 3);
		assertAt(carl, 1);
		assertTrue(last(alice).contains("You Switched Bob Whith Carl"));
	}

	@Test
	public void aPlayerNotOnlineTooManyNamesOrTheConsoleMoveNobody() {
		// An op needs no node. After the two not-online replies, the too-many-names error is the
		// op's third message, get(2).
		Player op = server.join("Op", true);
		server.dispatchCommand(op, "/switch Bob Dave");
		assertTrue(last(op).endsWith("THAT PLAYER IS NOT ONLINE!"));
		server.dispatchCommand(op, "/switch Dave");
		assertTrue(last(op).endsWith("THAT PLAYER IS NOT ONLINE!"));
		server.dispatchCommand(op, "/switch Alice Bob Carl");
		assertTrue(op.messages.get(2).endsWith("TOO MANY ARGUMENTS!"));
		List<String> console = new ArrayList<String>();
		server.dispatchCommand(console::add, "/switch Alice Bob");
		assertTrue(console.get(0).endsWith("ONLY A PLAYER CAN USE THAT COMMAND!"));
		// None of the refused commands moved Alice or Bob from where they joined.
		assertAt(alice, 1);
		assertAt(bob, 2);
	}

	@Test
	public void withoutOpOrTheNodeNothingIsAllowed() {
		// Alice is neither op nor granted the node, so each form, even the bare help, gets one
		// refusal; the count of 4 rules out extra lines.
		for (String command : new String[] {"/switch", "/switch Bob", "/switch Bob Carl", "/switch Alice Bob Carl"}) {
			server.dispatchCommand(alice, command);
			assertTrue(last(alice).endsWith("YOU DO NOT HAVE PERMISSION TO DO THAT!"));
		}
		assertEquals(4, alice.messages.size());
		assertAt(bob, 2);
	}
}
