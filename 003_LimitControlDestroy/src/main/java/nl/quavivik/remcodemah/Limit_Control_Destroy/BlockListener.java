/*
 * Cancels block breaks above a player's height limit, read from Permissions nodes of the form
 * LCD.limit.<y>. The single handler reads the block's Y and lets through ops and holders of the
 * top node or of the node for exactly that Y. Otherwise it scans downward for the nearest lower
 * node.
 */
package nl.quavivik.remcodemah.Limit_Control_Destroy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockListener implements Listener {


    public static Core plugin;

    @EventHandler
    public void onBlockDestory(BlockBreakEvent event) {
        // hight is the scan cursor, lowered one step per pass, while bhight keeps the block's Y
        // for the final comparison.
        int hight = event.getBlock().getY();
        int bhight = event.getBlock().getY();
        // check becomes 2 after the first step down, so the first three branches only judge the
        // block's own height.
        int check = 0;
        Player player = event.getPlayer();
        // Example: a block at Y 70 with only LCD.limit.64 steps from 70 down to 64, finds that
        // node and cancels. With no node below 70 the loop ends at 0 and the break stands, and
        // blocks at Y 0 or below skip the loop entirely.
        while (hight > 0) {
            if (player.isOp() || (Core.hasPermission(player, "LCD.limit.top", false) && check == 0)) {
                break;
            } else if (player.isOp() || (Core.hasPermission(player, "LCD.limit." + bhight, false) && check == 0)) {
                break;
            } else if (!player.isOp() && Core.hasPermission(player, "LCD.limit.0", false) && check == 0) {
                player.sendMessage(ChatColor.RED + "YOU ARE NOT ALLOWED TO DESTORY.");
                event.setCancelled(true);
                break;
            } else if (Core.hasPermission(player, "LCD.limit." + hight, false) && check != 0) {
                    if (bhight > hight) {
                        event.setCancelled(true);
                        player.sendMessage(ChatColor.RED + "Sorry, you have reached your Destory limit.");
                        break;
                    }
                    else continue;
            } else if (hight != 0) {
                if (!Core.hasPermission(player, "LCD.limit." + hight, false)) {
                    hight--;
                    check = 2;
                }
            }
        }
    }
}
