/*
 * Cancels block placements above a player's height limit, read from numbered permission nodes
 * through Core.hasPermission. Ops, holders of the top node and holders of a node equal to the
 * placed height pass at once. Holders of the zero node are refused. Otherwise the nearest lower
 * node the player holds caps the height.
 */
package nl.quavivik.remcodemah.Limit_Control_Build;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

	public static Core plugin;
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		int hight = event.getBlockPlaced().getY();
		int bhight = event.getBlockPlaced().getY();
		int check = 0;
		Player player = event.getPlayer();
		// Walk down from the placed height until the player's highest limit node is found
		while (hight != 0) {
			// && binds tighter than ||, so isOp alone returns. check is 0 only on the first pass,
			// so these three tests run just once.
			if (player.isOp() || Core.hasPermission(player, "LCB.limit.top" , false) && check == 0) {
				return;
			}
			if (player.isOp() || Core.hasPermission(player, "LCB.limit." + bhight, false) && check == 0) {
				return;
			}
			if (!player.isOp() && Core.hasPermission(player, "LCB.limit.0", false) && check == 0) {
				player.sendMessage(ChatColor.RED + "YOU ARE NOT ALLOWED TO BUILD.");
				event.setCancelled(true);
				return;
			}
			// At y=70 with only LCB.limit.64, the scan steps down to 64 and cancels. With no lower
			// node, the loop ends at 0 and the block stays.
			if (Core.hasPermission(player, "LCB.limit." + hight, false) && check != 0) {
				if(bhight >  hight) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.RED + "Sorry, you have reached your build limit.");
					return;
				}
			} else if (hight == 0) {
				return;
			} else if (!Core.hasPermission(player, "LCB.limit." + hight, false)) {
				hight--;
				check = 2;
			}
		}
	}
}
