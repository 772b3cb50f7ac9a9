/*
 * Tests the alarm sign plugin. Before each test the saved alarm file is deleted, a server is
 * started with the plugin, and Alice joins. Signs are written with server.sign and then powered,
 * ignited or broken, and the chat each player received is compared.
 */
package nl.quavivik.remcodemah.alarmmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class AlarmMessageTest {
	private Server server;
	private Player alice;

	private static Server start() throws Exception {
		Server server = new Server();
		server.load(new File("classes"));
		server.enable();
		return server;
	}

	@Before
	public void startWithNoSavedAlarms() throws Exception {
		new File("plugins/AlarmMessage/data").delete();
		server = start();
		alice = server.join("Alice", false);
	}

	@Test
	public void anAlarmSignIsStoredAndRewrittenAndPoweringItTellsEveryone() {
		Player bob = server.join("Bob", false);
		// A sign whose first line is not [Alarm] keeps its text, and powering it sends nobody
		// anything.
		assertEquals("Hello", server.sign(alice, 5, 64, 0, 0, "Hello", "a", "b", "c").getLine(0));
		server.power(5, 64, 0);
		assertTrue(bob.messages.isEmpty());
		// An [Alarm] sign is rewritten to [!Alarm!]. Powering it sends the other three lines
		// joined to every player, and their trailing spaces make "Fire in hall".
		assertEquals("[!Alarm!]", server.sign(alice, 0, 64, 0, 0, "[Alarm]", "Fire ", "in ", "hall").getLine(0));
		server.power(0, 64, 0);
		assertEquals(ChatColor.RED + "An Emergency Has Occured Fire in hall", bob.messages.get(0));
		assertEquals(bob.messages, alice.messages);
	}

	@Test
	public void anAlarmSignCannotBeIgnitedAndBreakingItForgetsIt() {
		server.sign(alice, 0, 64, 0, 0, "[Alarm]", "Gas", "", "");
		assertTrue(server.ignite(alice, 0, 64, 0).isCancelled());
		assertFalse(server.ignite(alice, 1, 64, 0).isCancelled());
		server.breakBlock(alice, 0, 64, 0);
		// Breaking left air there, so a sign post is put back without any event; powering it must
		// stay silent because the alarm was forgotten.
		server.set(0, 64, 0, 63, 0);
		server.power(0, 64, 0);
		assertTrue(alice.messages.isEmpty());
	}

	@Test
	public void alarmSignsSurviveARestart() throws Exception {
		server.sign(alice, 0, 64, 0, 0, "[Alarm]", "Gas", "", "");
		// Stopping disables the plugin, and a new server gets a new world, so the sign post is set
		// again before the saved alarm is tested.
		server.stop();
		Server restarted = start();
		restarted.set(0, 64, 0, 63, 0);
		Player bob = restarted.join("Bob", false);
		restarted.power(0, 64, 0);
		assertEquals(ChatColor.RED + "An Emergency Has Occured Gas", bob.messages.get(0));
	}
}
