/*
 * Reports a player's build limit for the /BLC me and /BLC other commands, from the same BLC.limit
 * permission nodes that BlockListener enforces. Both methods check op first, then BLC.limit.top,
 * then BLC.limit.0, and otherwise scan down from 256 for the highest BLC.limit.N held.
 */
package nl.quavivik.remcodemah.Build_Limit_Control;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PermissionChecker {
	/**
	 * The counters are lowered in place and never reset; onCommand makes a new checker per
	 * command, so each scan starts at 256.
	 */
	int hightme = 256;
	int hightot = 256;
	/* This Section Is Used For The /BLC me Command
	 * */
	
		public void PermCheck(Player sender){
			
			if(sender.isOp()) {
				sender.sendMessage(ChatColor.GOLD + "You Are OP :) Your Build Limit Is The Top Of The World ");
			}else if (Core.hasPermission(sender,"BLC.limit.top", false)){	
				sender.sendMessage(ChatColor.GOLD + "You Have Permission To Build To The Top Of The World");
			}else if (!Core.hasPermission(sender,"BLC.limit.0", false)) {
				// Holding BLC.limit.64 and BLC.limit.100 reports 100; the scan always stops by 0,
				// so the -1 test never ends it.
				while(!(hightme==-1)) {			
					if (Core.hasPermission(sender,"BLC.limit."+hightme, false)){
						sender.sendMessage(ChatColor.GOLD + "Your build limit is: "+hightme+".");
						break;
					}else if(hightme==0) {
						// Reached only when no node from 256 down to 1 is held, since BLC.limit.0
						// was ruled out above.
						sender.sendMessage(ChatColor.GOLD + "You Don't Have Any Limit Permission So You Can Build To The Top Of The World");
						break;
					}else if(!Core.hasPermission(sender,"BLC.limit."+hightme, false)) {
						hightme--;						
					}			
				}
			}else {
				sender.sendMessage(ChatColor.GOLD + "You Don't Have Permission To Build In This World");
			}
																		
		}//EndPermCheck
	
		/* This Section Is Used For The /BLC other Command
		 * */
		public void PermCheck2(Player sender ,Player other){
			if(other.isOp()) {
				sender.sendMessage(ChatColor.GOLD + other.getDisplayName() +" Is An Op His Build Limit Is The Top Of The World");
			}else if (Core.hasPermission(other,"BLC.limit.top", false)){	
				sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Has Permission To Build To The Top Of The World");
			}else if (!Core.hasPermission(other,"BLC.limit.0", false)) {
				// Same scan as PermCheck, but on other and reporting to sender.
				while(!(hightot==-1)) {			
					if (Core.hasPermission(other,"BLC.limit."+hightot, false)){
						sender.sendMessage(ChatColor.GOLD + other.getDisplayName() +"'s Build Limit Is: "+hightot+".");
						break;
					}else if(hightot==0) {
						sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Any Limit Permission So You Can Build To The Top Of The World");
						break;
					}else if(!Core.hasPermission(other,"BLC.limit."+hightot, false)) {
						hightot--;						
					}			
				}
			}else {
				sender.sendMessage(ChatColor.GOLD + other.getDisplayName() +" Doesn't Have Permission To Build In This World");
			}
																		
		}//EndPermCheck2
		
}
