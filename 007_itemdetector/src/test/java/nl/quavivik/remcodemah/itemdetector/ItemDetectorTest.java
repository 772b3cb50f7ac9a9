/*
 * Tests the item detector gate plugin. Before each test, the saved gates and settings are deleted,
 * a server loads the permissions plugin and the detector, an op joins, and a stone frame is built
 * around x X. The tests then write a [detector] sign above the frame, walk players who carry
 * chosen items through the opening, and check the torch beside the sign, which reads 76 after a
 * walk that triggers the gate and 50 otherwise. They also check chat, health, inventory, blocks
 * and the log. frameAround must run before a sign is written, because a sign with no frame is
 * refused.
 */
package nl.quavivik.remcodemah.itemdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

/**
 * A gate frame stands in the world: the sign goes at X Y 0 (data 0, so the frame runs along x),
 * torches beside it, and below it a stone frame with a 1-wide, 2-high opening over a stone floor.
 */
public class ItemDetectorTest {
	/**
	 * X and Y are the sign's spot: the opening is at x X from Y-3 up to Y-2, and the floor is at
	 * Y-4.
	 */
	private static final int X = 10;
	private static final int Y = 67;
	private Server server;
	private World world;
	private Player op;
	/**
	 * Counts the carriers who have joined, so each gets a new name: P1, P2 and so on.
	 */
	private int players;

	@Before
	public void buildAGate() throws Exception {
		// Both files are deleted so each test starts with no saved gates and no custom texts.
		new File("plugins/ItemDetector/data").delete();
		new File("plugins/itemdetector/itemdetector.settings").delete();
		server = new Server();
		server.load(new File("../../stubs/permissions/target/classes"), new File("classes"));
		server.enable();
		world = server.getWorld("world");
		op = server.join("Op", true);
		frameAround(X);
	}

	private void frameAround(int gateX) {
		for (int x = gateX - 1; x <= gateX + 1; x++) {
			server.set(x, Y - 1, 0, 1, 0);
			// At the gate's x, rows Y-2 and Y-3 are air, forming the opening; at the two outer x
			// values they are stone, forming the pillars.
			server.set(x, Y - 2, 0, x == gateX ? 0 : 1, 0);
			server.set(x, Y - 3, 0, x == gateX ? 0 : 1, 0);
			for (int z = -1; z <= 1; z++) {
				// The floor runs one block either side along z, so a player standing in the
				// opening has ground under him.
				server.set(x, Y - 4, z, 1, 0);
			}
		}
		// Torches of type 50 with data 5 stand on both ends of the top row, beside the sign.
		server.set(gateX - 1, Y, 0, 50, 5);
		server.set(gateX + 1, Y, 0, 50, 5);
	}

	private SignChangeEvent sign(Player player, String line2, String line3, String line4) {
		return server.sign(player, X, Y, 0, 0, "[detector]", line2, line3, line4);
	}

	/** A gate for id 1 with these flags, and a new player carrying one item of id 1, worn 5. */
	private Player carrierAt(String flags) {
		sign(op, "1", flags, "");
		// The pre-increment makes the first carrier P1.
		Player player = server.join("P" + ++players, false);
		player.getInventory().addItem(new ItemStack(1, 1, (short) 5));
		return player;
	}

	/** The player steps into the gate, then moves on from there: the move that triggers it. */
	private PlayerMoveEvent walkIn(Player player) {
		// The move event starts in the middle of the opening, at X+0.5 and floor height Y-3, and
		// ends one block further along x.
		player.teleport(new Location(world, X + 0.5, Y - 3, 0.5));
		return server.move(player, new Location(world, X + 1.5, Y - 3, 0.5));
	}

	/**
	 * Block type to the left of the sign: 50 as built, 76 after a walk that triggers the gate.
	 */
	private int torch() {
		return world.getBlockTypeIdAt(X - 1, Y, 0);
	}

	private static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	/**
	 * Creates the folder if needed and overwrites any earlier file of that name.
	 */
	private static void write(String file, String text) throws IOException {
		new File("plugins/itemdetector").mkdirs();
		try (FileWriter out = new FileWriter("plugins/itemdetector/" + file)) {
			out.write(text);
		}
	}

	@Test
	public void aGateIsCreatedOnlyWithIdsAFrameAndAllowedFlags() {
		// The op's sign is accepted, and its first line is upper-cased to [DETECTOR].
		assertEquals("[DETECTOR]", sign(op, "1,4", "", "").getLine(0));
		assertEquals("Item Detector created", last(op));
		Player bob = server.join("Bob", false);
		bob.grant("itemdetector.create.remove");
		String[][] refused = {{"", "#block", "Please add some itemID's on the other lines"}, {"abc", "", "Add some proper itemID's first"},
				{"1", "#block", "You don't have permissions for #block"}, {"1", "@limit#remove", "@limit and #remove isn't working together"},
				{"kit:none", "", "No file found for the input of kit:filename"}, {"msg:none", "", "No file found for the input of msg:filename"}};
		for (String[] r : refused) {
			// Each refused sign is cancelled and the sign block is cleared, leaving air.
			assertTrue(sign(bob, r[0], r[1], "").isCancelled());
			assertEquals(r[2], last(bob));
			assertEquals(0, world.getBlockTypeIdAt(X, Y, 0));
		}
		assertTrue(server.sign(bob, 30, 64, 30, 0, "[detector]", "1", "", "").isCancelled());
		assertEquals("Make a framework first", last(bob));
		int signs = 0;
		// This counts stacks of type 323, not items: seven stacks, one for each refused sign, six
		// at the gate and one with no frame.
		for (ItemStack s : bob.getInventory().getContents()) {
			signs += s != null && s.getTypeId() == 323 ? 1 : 0;
		}
		assertEquals(7, signs);
		bob.grant("itemdetector.create.block");
		assertFalse(sign(bob, "1", "#block", "").isCancelled());
	}

	@Test
	public void listedIdsRangesAndKitsTriggerTheGateAndItsTorchesTurnBack() throws Exception {
		write("tools.kit", "256 257\n");
		write("hi.message", "# greeting\nHello: there\n");
		sign(op, "1,4,", "25-28,", "kit:tools,msg:hi");
		// Each pair gives the one id carried and the torch type expected after the walk: 26 is in
		// 25-28 and 257 is in the tools kit, so both trigger, while 29 and 5 match nothing.
		int[][] carried = {{26, 76}, {29, 50}, {5, 50}, {257, 76}};
		for (int[] c : carried) {
			Player player = server.join("P" + c[0], false);
			player.getInventory().addItem(new ItemStack(c[0], 1, (short) 0));
			walkIn(player);
			assertEquals("carrying " + c[0], c[1], torch());
		}
		// The message file holds a # line and "Hello: there", and the triggering carrier of 257
		// receives "Hello there".
		assertEquals("Hello there", last(server.getPlayer("P257")));
		// The torch is still 76 until the scheduler has run its tasks for 1700.
		server.getScheduler().runFor(1700);
		assertEquals(50, torch());
	}

	@Test
	public void limitNoneHoldAlwaysAllAndArmorDecideTheTrigger() {
		// the sign's id line, the id carried (0: nothing) in slot 0 (the hand), 1, or -1 (armor), and whether it triggers
		Object[][] cases = {{"1@limit", 5, 1, true}, {"1@limit", 1, 1, false}, {"@none", 0, 0, true}, {"@none", 5, 1, false},
				{"5@hold", 5, 0, true}, {"5@hold", 5, 1, false}, {"@always", 0, 0, true}, {"@all", 2257, 1, true}, {"1", 1, -1, true}};
		for (Object[] c : cases) {
			sign(op, (String) c[0], "", "");
			Player player = server.join("P" + ++players, false);
			int slot = (Integer) c[2];
			// A negative slot selects the armor array and fills its slot 0; 0 and 1 are inventory
			// slots, slot 0 being the hand.
			ItemStack[] slots = slot < 0 ? player.getInventory().getArmorContents() : player.getInventory().getContents();
			// An id of 0 leaves the slot empty instead of giving it a stack.
			slots[Math.max(slot, 0)] = (Integer) c[1] > 0 ? new ItemStack((Integer) c[1], 1, (short) 0) : null;
			walkIn(player);
			// For example, "1@limit" triggers for a player carrying 5 but not for one carrying 1,
			// and "5@hold" triggers only when the 5 is in slot 0.
			assertEquals(c[0] + " carrying " + c[1], (Boolean) c[3] ? 76 : 50, torch());
		}
	}

	@Test
	public void healThunderRepairDamageFireKillAndRemove() {
		Player player = carrierAt("#heal#thunder#repair");
		player.setHealth(5);
		player.setFireTicks(100);
		walkIn(player);
		assertEquals(20, player.getHealth());
		assertEquals(0, player.getFireTicks());
		// The carried stack was made with wear 5, so #repair must bring it back to 0.
		assertEquals(0, player.getInventory().getContents()[0].getDurability());
		// The thunder flag can only be seen through the lightning line in the server log.
		assertTrue(server.log.toString().contains("Lightning struck at"));
		player = carrierAt("#damage#fire");
		walkIn(player);
		// #damage leaves a new player at 18 health, and #fire sets 160 fire ticks.
		assertEquals(18, player.getHealth());
		assertEquals(160, player.getFireTicks());
		player = carrierAt("#kill");
		walkIn(player);
		assertEquals(0, player.getHealth());
		player = carrierAt("#remove");
		walkIn(player);
		assertNull(player.getInventory().getContents()[0]);
		assertEquals("The force of the gate removed some items in your inventory", last(player));
	}

	@Test
	public void blockAndLaunchOnFootAndInAVehicleAndThePit() throws Exception {
		Player player = carrierAt("#block");
		assertTrue(walkIn(player).isCancelled());
		// The cancelled move leaves the player at z 2.5, two blocks along z from where he stood,
		// instead of at either end of the move.
		assertEquals(new Location(world, X + 0.5, Y - 3, 2.5), player.getLocation());
		assertEquals("The force of the gate stops you from continueing.", last(player));
		player = carrierAt("#block");
		player.setVehicle(new Vehicle(new Vector(1, 0, 0)));
		walkIn(player);
		// For a vehicle moving at +1 along x, #block sets its x velocity to -0.3.
		assertEquals(-0.3, player.getVehicle().getVelocity().getX(), 1e-9);
		player = carrierAt("#launch");
		walkIn(player);
		assertEquals(8, player.getVelocity().getZ(), 1e-9);
		player = carrierAt("#launch");
		player.setVehicle(new Vehicle(new Vector(1, 0, 0)));
		// Two moves inside the gate, a short one and then walkIn, must launch the vehicle only
		// once, so its x velocity ends at 8.
		player.teleport(new Location(world, X + 0.5, Y - 3, 0.5));
		server.move(player, new Location(world, X + 0.7, Y - 3, 0.5));
		walkIn(player);
		assertEquals("sped up once", 8, player.getVehicle().getVelocity().getX(), 1e-9);
		walkIn(carrierAt("#pit"));
		// #pit turns the floor under the opening to air.
		assertEquals(0, world.getBlockTypeIdAt(X, Y - 4, 0));
		// After 1700 ms of real time the floor is still air; it comes back only when the scheduler
		// runs its task, here with runFor(0).
		Thread.sleep(1700);
		assertEquals("restored by the server's main thread, not behind its back", 0, world.getBlockTypeIdAt(X, Y - 4, 0));
		server.getScheduler().runFor(0);
		assertEquals(1, world.getBlockTypeIdAt(X, Y - 4, 0));
		walkIn(carrierAt("#pit"));
		// A second pit is still open when the server stops, and disabling the plugin must restore
		// the floor and the torch.
		server.stop();
		assertEquals("restored when the plugin is disabled first", 1, world.getBlockTypeIdAt(X, Y - 4, 0));
		assertEquals(50, torch());
	}

	@Test
	public void dropsAndRightClicksAtAGateAreRefusedAndBreakingItsFrameRemovesIt() {
		// A gate for id 4 beside it, sharing a pillar, is met first when a drop is checked.
		frameAround(X + 2);
		server.sign(op, X + 2, Y, 0, 0, "[detector]", "4", "", "");
		Player player = carrierAt("");
		player.getInventory().addItem(new ItemStack(5, 1, (short) 0));
		// Yaw 180 faces -z (see Location.getDirection), so from z 3.5 the player looks back at the
		// gates three blocks away.
		player.teleport(new Location(world, X + 0.5, Y - 3, 3.5, 180, 0));
		// The id-4 gate does not list 1, yet dropping 1 is refused, so the search must not stop at
		// the first gate it meets; 5 is listed by neither gate and may be dropped.
		assertTrue(server.drop(player, 1).isCancelled());
		assertFalse(server.drop(player, 5).isCancelled());
		assertTrue(server.interact(player, Action.RIGHT_CLICK_BLOCK).isCancelled());
		assertFalse(server.interact(player, Action.LEFT_CLICK_BLOCK).isCancelled());
		// Breaking a frame block, the top of the left pillar, removes the gate: the sign block
		// becomes air, a sign item goes to the breaker, and right clicks are allowed again.
		server.breakBlock(player, X - 1, Y - 1, 0);
		assertEquals("Item Detector removed", last(player));
		assertEquals(0, world.getBlockTypeIdAt(X, Y, 0));
		assertTrue(player.getInventory().contains(323));
		assertFalse(server.interact(player, Action.RIGHT_CLICK_BLOCK).isCancelled());
	}

	@Test
	public void aGateWhoseFrameIsGoneIsDropped() {
		Player player = carrierAt("");
		// The pillar block is removed with set, so the plugin receives no break event and finds
		// the damage only when someone walks in.
		server.set(X - 1, Y - 2, 0, 0, 0);
		walkIn(player);
		assertEquals("It seems the gate is destroyed, removing from data", last(player));
		// The second walk gets no message, so the broken gate was dropped and the player has
		// exactly one message.
		walkIn(player);
		assertEquals(1, player.messages.size());
	}

	@Test
	public void gatesSurviveARestartAndCustomTextsAreRead() throws Exception {
		Player player = carrierAt("");
		// Stopping and enabling the same server keeps its world, so the sign and frame still
		// stand, and the gate must be read back from the saved data.
		server.stop();
		write("itemdetector.settings", "msg22=Gate ready\n");
		server.enable();
		walkIn(player);
		assertEquals(76, torch());
		// msg22 from the settings file replaces the creation text that the op's new sign would
		// otherwise get.
		sign(op, "1", "", "");
		assertEquals("Gate ready", last(op));
	}

	@Test
	public void savedLinesThatCantBeReadAndAGateWithNoIdsLoseNoOtherGate() throws Exception {
		server.stop();
		try (FileWriter out = new FileWriter("plugins/ItemDetector/data")) {
			// Lines read x:y:z:world:ids. The first names a world the server lacks, the second is
			// too short, the third has no ids, and only the last is a full gate at the sign spot.
			out.write("1:2:3:nether:1\n4:5\n1:2:3:world:block=true\n" + X + ":" + Y + ":0:world:1\n");
		}
		server.enable();
		// The data file places no sign, so the sign post is set directly before the walk.
		server.set(X, Y, 0, 63, 0);
		Player player = server.join("Pat", false);
		player.getInventory().addItem(new ItemStack(1, 1, (short) 0));
		walkIn(player);
		assertEquals(76, torch());
		server.stop();
		// Saving on stop must keep the good gate's line.
		assertTrue(new String(Files.readAllBytes(Paths.get("plugins/ItemDetector/data"))).contains(X + ":" + Y + ":0:world:1"));
	}
}
