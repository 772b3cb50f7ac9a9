/*
 * Runs the shared limit tests on the /BLC plugin, whose limited act is placing a block at x 0, z
 * 0.
 */
package nl.quavivik.remcodemah.Build_Limit_Control;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BuildLimitControlTest extends LimitPluginTest {
	public BuildLimitControlTest() {
		super("BLC", "build");
	}

	@Override
	protected Event act(Player player, int y) {
		return server.place(player, 0, y, 0, 1, 0);
	}
}
