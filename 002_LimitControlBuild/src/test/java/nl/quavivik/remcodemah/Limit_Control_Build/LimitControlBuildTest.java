/*
 * Runs the shared limit tests on the /LCB plugin, whose limited act is placing a block at x 0, z 0
 * and the given height.
 */
package nl.quavivik.remcodemah.Limit_Control_Build;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import nl.quavivik.remcodemah.Build_Limit_Control.LimitPluginTest;

public class LimitControlBuildTest extends LimitPluginTest {
	public LimitControlBuildTest() {
		super("LCB", "build");
	}

	@Override
	protected Event act(Player player, int y) {
		return server.place(player, 0, y, 0, 1, 0);
	}
}
