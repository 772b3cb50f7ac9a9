/*
 * Reports a player's ignite limit as chat text. Ops and holders of LCI.limit.top get no cap, and
 * LCI.limit.0 means no igniting at all. Otherwise the limit is the highest LCI.limit.<n> granted,
 * searched from 256 downward. PermCheck answers the sender about themselves, and PermCheck2
 * answers about another player, each using its own countdown field.
 */
package nl.quavivik.remcodemah.Limit_Control_Ignite;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PermissionChecker {
	/**
	 * Countdown cursor for PermCheck, changed by the search; a fresh instance per command keeps it
	 * starting at 256.
	 */
	int hightme = 256;
	int hightot = 256;
	public void PermCheck(Player sender) {
		    if (sender.isOp()) {
	    		sender.sendMessage(ChatColor.GOLD + "You Are OP :) Your Ignite Limit Is The Top Of The World ");
	      }
	      else if (Core.hasPermission(sender, "LCI.limit.top",false)){
	    	sender.sendMessage(ChatColor.GOLD + "You Have Permission To Ignite To The Top Of The World");  
	      }
	      else if (Core.hasPermission(sender, "LCI.limit.0",false)) {
	    	sender.sendMessage(ChatColor.GOLD + "You Don't Have Permission To Ignite In This World"); 
	      } else {
	    	  // Example: a player granted only LCI.limit.64 fails every node from 256 down to 65,
	    	  // and is then told "Your ignite limit is: 64." after 193 lookups.
	    	  do {
	    		  if (Core.hasPermission(sender, "LCI.limit." + hightme,false)) {
	    			  sender.sendMessage(ChatColor.GOLD + "Your ignite limit is: " + hightme + ".");
	    			  break;
	    		  } 
	    		  // Reaching 0 means no node from 256 down matched, and LCI.limit.0 was already
	    		  // ruled out above, so the player is reported as uncapped.
	    		  if (hightme == 0) {
	    			  sender.sendMessage(ChatColor.GOLD + "You Don't Have Any Limit Permission So You Can Ignite To The Top Of The World");
	    			  break;
	    		  }
	    		  if (!(Core.hasPermission(sender, "LCI.limit." + hightme,false)))
	    			  {
	    			  hightme = hightme - 1;
	    			  }    
	    		  
	    	  } while (hightme != -1); 
	      }
	}
	public void PermCheck2(Player sender, Player other) {
		    if (other.isOp()) {
	    		sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Is An Op His Ignite Limit Is The Top Of The World");
	      }
	      else if (Core.hasPermission(other, "LCI.limit.top",false)){
	    	sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Has Permission To Ignite To The Top Of The World");  
	      }
	      else if (Core.hasPermission(other, "LCI.limit.0",false)) {
	    	sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Permission To Ignite In This World"); 
	      } else {
	    	  // The same downward search as in PermCheck, but run on the other player's nodes,
	    	  // with the reply sent to the sender.
	    	  do {
	    		  if (Core.hasPermission(other, "LCI.limit." + hightot,false)) {
	    			  sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + "'s Ignite Limit Is: " + hightot + ".");
	    			  break;
	    		  } 
	    		  if (hightot == 0) {
	    			  sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Any Limit Permission So You Can Ignite To The Top Of The World");
	    			  break;
	    		  }
	    		  if (!(Core.hasPermission(other, "LCI.limit." + hightot,false)))
	    			  {
	    			  hightot = hightot - 1;
	    			  }    
	    		  
	    	  } while (hightot != -1); 
	      }
	}
}
