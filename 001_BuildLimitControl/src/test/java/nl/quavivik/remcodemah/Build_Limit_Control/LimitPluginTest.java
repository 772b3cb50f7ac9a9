/*
 * A subclass gives the command prefix, the verb the plugin's messages use, and the act the limit
 * guards. Each test calls start first, then joins players with nodes granted under the prefix,
 * performs act at chosen heights, and checks whether the returned event was cancelled and what the
 * player was told last. Commands go through server.dispatchCommand, and the replies are read from
 * the player's messages list or, for the console, from a list that collects them.
 */
package nl.quavivik.remcodemah.Build_Limit_Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.Test;

/**
 * The jobs shared by the four limit plugins, run on each of them (this one and 002-004): the plugin
 * is loaded from its plugin.yml on the stand-in server, enabled, and driven by events and chat.
 */
public abstract class LimitPluginTest {
	/**
	 * Permission root and command name, such as BLC: join turns node "limit.64" into
	 * "BLC.limit.64", and the tests send "/BLC".
	 */
	private final String prefix;
	/**
	 * Matched against lower-cased chat, so it must be written exactly as it appears in the
	 * plugin's messages.
	 */
	private final String word;
	protected Server server;

	protected LimitPluginTest(String prefix, String word) {
		this.prefix = prefix;
		this.word = word;
	}

	/** What the limit is about (placing, breaking or igniting a block) at height y. */
	protected abstract Event act(Player player, int y);

	/**
	 * Sets server, so every test must call it before join or act. Both paths are relative to the
	 * working directory, and enable runs only after every plugin is loaded.
	 */
	protected void start(boolean withPermissions) throws Exception {
		server = new Server();
		if (withPermissions) {
			server.load(new File("../../stubs/permissions/target/classes"));
		}
		server.load(new File("classes"));
		server.enable();
	}

	/**
	 * Joins as a non-op; with no nodes given, the player holds none of the plugin's nodes.
	 */
	private Player join(String name, String... nodes) {
		Player player = server.join(name, false);
		for (String node : nodes) {
			player.grant(prefix + "." + node);
		}
		return player;
	}

	/**
	 * Lower-cases the newest message so it can be matched against lower-case text; it throws if
	 * the player has received nothing.
	 */
	private static String last(Player player) {
		return player.messages.get(player.messages.size() - 1).toLowerCase();
	}

	@Test
	public void theLimitRefusesAboveItAndAllowsAtOrBelowIt() throws Exception {
		start(true);
		assertTrue(server.log.toString().contains("Permission plugin found, Adding these"));
		Player alice = join("Alice", "limit.64");
		// With limit.64, height 70 is refused with the limit message, while 64 itself and 10 pass,
		// so the limit counts as inclusive.
		assertTrue(act(alice, 70).isCancelled());
		assertTrue(last(alice).endsWith("sorry, you have reached your " + word + " limit."));
		assertFalse(act(alice, 64).isCancelled());
		assertFalse(act(alice, 10).isCancelled());
	}

	@Test
	public void topExactHeightOpAndNoNodeAreUnlimitedAndLimitZeroIsRefused() throws Exception {
		start(true);
		assertFalse(act(join("Top", "limit.top", "limit.10"), 200).isCancelled());
		// Exact holds both 10 and 100 and may act at 100, so of two numeric nodes the larger one
		// decides.
		assertFalse(act(join("Exact", "limit.10", "limit.100"), 100).isCancelled());
		assertFalse(act(server.join("Op", true), 200).isCancelled());
		assertFalse(act(join("Free"), 200).isCancelled());
		// Limit 0 refuses even at height 5, and it gives the not-allowed message instead of the
		// limit message.
		Player banned = join("Banned", "limit.0");
		assertTrue(act(banned, 5).isCancelled());
		assertTrue(last(banned).endsWith("you are not allowed to " + word + "."));
	}

	@Test
	public void theCommandsAnswerWithTheirPermissions() throws Exception {
		start(true);
		Player alice = join("Alice", "limit.64", "command.main", "command.me", "command.other");
		join("Bob", "limit.0");
		server.dispatchCommand(alice, "/" + prefix);
		// The version line must be Alice's first message, so nothing may reach her before this
		// command.
		assertTrue(alice.messages.get(0).endsWith("Version: 1.0"));
		server.dispatchCommand(alice, "/" + prefix + " me");
		assertTrue(last(alice).endsWith("your " + word + " limit is: 64."));
		server.dispatchCommand(alice, "/" + prefix + " other Bob");
		assertTrue(last(alice).endsWith("bob doesn't have permission to " + word + " in this world"));
		server.dispatchCommand(alice, "/" + prefix + " other Carl");
		assertTrue(last(alice).endsWith("that player is not online!"));
		Player bob = server.getPlayer("Bob");
		// Bob has no command nodes, so each of the three forms must give exactly one refusal; the
		// count of 3 confirms this.
		for (String command : new String[] {"", " me", " other Alice"}) {
			server.dispatchCommand(bob, "/" + prefix + command);
			assertTrue(last(bob).endsWith("you do not have permission to do that!"));
		}
		assertEquals(3, bob.messages.size());
		List<String> console = new ArrayList<String>();
		// A lambda that collects lines acts as the console sender; it is not a Player, so the
		// other-player command is refused.
		server.dispatchCommand(console::add, "/" + prefix + " other Alice");
		assertTrue(console.get(0).endsWith("ONLY A PLAYER CAN USE THAT COMMAND!"));
	}

	@Test
	public void withoutThePermissionsPluginEveryNodeIsRefusedAndOpsPass() throws Exception {
		start(false);
		assertTrue(server.log.toString().contains("No permission detected, using OP instead"));
		// Without the permissions plugin, limit.0 does not block Alice and command.me does not let
		// her use /me, while an op gets the op reply.
		Player alice = join("Alice", "limit.0", "command.me");
		assertFalse(act(alice, 5).isCancelled());
		server.dispatchCommand(alice, "/" + prefix + " me");
		assertTrue(last(alice).endsWith("you do not have permission to do that!"));
		Player op = server.join("Op", true);
		server.dispatchCommand(op, "/" + prefix + " me");
		assertTrue(last(op).contains("you are op :)"));
	}
}
