package nl.quavivik.remcodemah.Limit_Control_Ignite;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;

/**
 * Block listener
 */

public class BlockListener implements Listener{
	  public static Core plugin;

	 
	  @EventHandler
	  public void onBlockIgnite(BlockIgniteEvent event) {
		  // Both start at the block's Y; hight steps down while bhight stays fixed for the final
		  // comparison.
		  int hight = event.getBlock().getY();
		  int bhight = event.getBlock().getY();
		  int check = 0;
		  Player player = event.getPlayer();
		  // Ignitions with no player, such as lava or lightning, are never limited.
		  if (player == null)
		  {
			  return;
		  }
		  // Walk down from the block's height until a granted LCI.limit.<n> node is found
		  do 
		  {
		  if (hight == 0)
		  	{
		  		  break;
		  	}
		  // Ops, holders of LCI.limit.top, and holders of the node for exactly this Y pass on the
		  // first round; check is 0 only then.
		  if (player.isOp() || Core.hasPermission(player, "LCI.limit.top",false) && check == 0 || player.isOp() || Core.hasPermission(player, "LCI.limit." + bhight,false) && check == 0)
		  	{
		  		break;
		  	}
		  else
		  	{
		  		// LCI.limit.0 bans ignition outright, but only when it is tested on the first
		  		// round.
		  		if (!player.isOp() && Core.hasPermission(player, "LCI.limit.0",false) && check == 0)
			  		{
		  			player.sendMessage(ChatColor.RED + "YOU ARE NOT ALLOWED TO IGNITE.");
			  		event.setCancelled(true);
		  			break;
			  		}
		  		if ((Core.hasPermission(player, "LCI.limit." + hight,false) && check != 0))
		  		{
		  			// check is set only after a step down, so hight is below bhight here and the
		  			// ignition is cancelled.
		  			if (!(bhight <= hight))
		  			{
		  				event.setCancelled(true);
		  				player.sendMessage(ChatColor.RED + "Sorry, you have reached your ignite limit.");
		  				break;
		  			}
		  	
		  		}
		  	else
		  		{
		  		if (hight == 0)
		  			{
		  			break;
		  			}
	  		
		  		// Each round without a matching node lowers hight by one; e.g. a block at Y 70
		  		// with only LCI.limit.64 granted steps 70, 69, ... 64.
		  		if (!(Core.hasPermission(player, "LCI.limit." + hight,false)))
		  			{
		  			hight = hight - 1;
		  			check = 2;
		  			}
		  		}		
		  }
		  } while (true);    
	  }
}
