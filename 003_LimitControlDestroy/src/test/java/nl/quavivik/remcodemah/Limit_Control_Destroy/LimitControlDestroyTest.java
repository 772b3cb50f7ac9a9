/*
 * Runs the shared limit tests on the /LCD plugin, whose limited act is breaking the block at x 0,
 * z 0 and the given height.
 */
package nl.quavivik.remcodemah.Limit_Control_Destroy;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import nl.quavivik.remcodemah.Build_Limit_Control.LimitPluginTest;

public class LimitControlDestroyTest extends LimitPluginTest {
	public LimitControlDestroyTest() {
		super("LCD", "destory");
	}

	@Override
	protected Event act(Player player, int y) {
		return server.breakBlock(player, 0, y, 0);
	}
}
