/*
 * Runs the shared limit tests on the /LCI plugin, whose limited act is setting fire at the given
 * height.
 */
package nl.quavivik.remcodemah.Limit_Control_Ignite;

import static org.junit.Assert.assertFalse;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.Test;

import nl.quavivik.remcodemah.Build_Limit_Control.LimitPluginTest;

public class LimitControlIgniteTest extends LimitPluginTest {
	public LimitControlIgniteTest() {
		super("LCI", "ignite");
	}

	@Override
	protected Event act(Player player, int y) {
		return server.ignite(player, 0, y, 0);
	}

	@Test
	public void anIgnitionWithNoPlayerIsNeverLimited() throws Exception {
		start(true);
		// A fire with a null player must pass at height 200 and leave no "Could not pass" line in
		// the log.
		assertFalse(server.ignite(null, 0, 200, 0).isCancelled());
		assertFalse(server.log.toString().contains("Could not pass"));
	}
}
