/*
 * Reports a player's destroy limit as text, either to that player or to another sender asking
 * about them. Both methods follow the same order: op, then the top node, then a denial when
 * LCD.limit.0 is held. Otherwise they scan from 256 downward for the first LCD.limit.<n> node
 * held.
 */
package nl.quavivik.remcodemah.Limit_Control_Destroy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PermissionChecker {
       /**
        * Scan cursors that both methods decrement and never restore, so each instance serves one
        * report, and Core builds a new one for every command.
        */
       int hightme = 256;
       int hightot = 256;

	public void PermCheck(Player sender) {
        if (sender.isOp() == true) {
               sender.sendMessage(ChatColor.GOLD + "You Are OP :) Your Destroy Limit Is The Top Of The World ");
           }
        else if (Core.hasPermission(sender, "LCD.limit.top", false) == true) {
               sender.sendMessage(ChatColor.GOLD + "You Have Permission To Destroy To The Top Of The World");
           } 
        else if (Core.hasPermission(sender, "LCD.limit.0", false) == false) {
            // The first node hit going down is reported, so holding LCD.limit.64 and LCD.limit.100
            // reports 100. Reaching 0 means no node from 256 to 1 was held, and LCD.limit.0 is
            // already known to be absent, so the top of the world is reported.
            while (hightme != -1) {
            	if (Core.hasPermission(sender, "LCD.limit." + hightme, false) != true) {
            		if (hightme == 0) {
                       sender.sendMessage(ChatColor.GOLD + "You Don't Have Any Limit Permission So You Can Destroy To The Top Of The World");
            		   break;
            		} 
                    else if (Core.hasPermission(sender, "LCD.limit." + hightme, false) == false) {
            		   hightme--;
                    } 
                }
                else {
                	sender.sendMessage(ChatColor.GOLD + "Your Destory limit is: " + hightme + ".");
         		    break;
        	    }
            }   
        }
        else{
               sender.sendMessage(ChatColor.GOLD + "You Don't Have Permission To Destroy In This World");
        }
	}
	public void PermCheck2(Player sender, Player other) {
        if (other.isOp() == true) {
            sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Is An Op His Destroy Limit Is The Top Of The World");
        }
        else if (Core.hasPermission(other, "LCD.limit.top", false) == true){
            sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Has Permission To Destroy To The Top Of The World");
        } 
        else if (Core.hasPermission(other, "LCD.limit.0", false) == false) {
        	// Same downward scan as PermCheck, run on the other player's nodes, with the result
        	// sent to the sender.
        	while (hightot != -1) {
        		if (Core.hasPermission(other, "LCD.limit." + hightot, false) != true) {
				    if(hightot == 0) {
				        sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Any Limit Permission So You Can Destory To The Top Of The World");
				        break;
				    }
				    else if (Core.hasPermission(other, "LCD.limit." + hightot, false) == false) {
				        hightot--;
				    } 
				}
				else {
				    sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + "'s Destroy Limit Is: " + hightot + ".");
				    break;
			    }
			}
		}
		else {
            sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Permission To Destory In This World");
        }
	}
}
