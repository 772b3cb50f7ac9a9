/*
 * Cancels a block placement above the player's build limit, read from BLC.limit.N permissions
 * through Core.hasPermission. Ops, holders of BLC.limit.top and holders of the node for the exact
 * placed height skip the loop; otherwise BLC.limit.0 cancels at once, or the loop steps down to
 * the first BLC.limit.N below.
 */
package nl.quavivik.remcodemah.Build_Limit_Control;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {
    public static Core plugin;
       
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {    
    	int hight=event.getBlockPlaced().getY();
    	int bhight=event.getBlockPlaced().getY();
    	int check=0;
        Player player = event.getPlayer();
        // walk down from the placed block's height until a limit permission is found
        while (!(hight==0)&&!(player.isOp() || Core.hasPermission(player,"BLC.limit.top", false)&&check==0)
        		&&!(player.isOp() || Core.hasPermission(player,"BLC.limit." + bhight, false)&&check==0)) {
    	    // Only possible on the first pass, since check is 0 until the first step down.
    	    if (!player.isOp() && Core.hasPermission(player,"BLC.limit.0", false)&&check==0) {
    	    	player.sendMessage(ChatColor.RED + "YOU ARE NOT ALLOWED TO BUILD.");
        	event.setCancelled(true);
                break;
            }else if (Core.hasPermission(player, "BLC.limit." + hight, false) && check!=0 && (bhight<=hight)){
            	
            }else if (Core.hasPermission(player, "BLC.limit." + hight, false) && check!=0 && !(bhight<=hight)){
            	// the placed block is above the player's highest limit
            	event.setCancelled(true);
        		player.sendMessage(ChatColor.RED + "Sorry, you have reached your build limit.");
        		break;
            }else if(!(hight==0) && !Core.hasPermission(player, "BLC.limit." + hight, false)){
        		// Placing at 70 with BLC.limit.64 steps from 70 down to 64, where the cancel
        		// branch fires; with no node below, hight reaches 0 and the block stays.
        		hight--;
        		check=2;
        	}else{
        		break;
        		}
        }    	        	
    }

}
