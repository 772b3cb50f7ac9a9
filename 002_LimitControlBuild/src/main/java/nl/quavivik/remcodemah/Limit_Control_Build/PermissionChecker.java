/*
 * Reports a player's build height limit as chat text, either to that player or to another sender.
 * Both methods use one order: op first, then the top node, then the zero node as a ban. Otherwise
 * they scan from 256 downward for the highest numbered node held. The scan counters are instance
 * fields that are decremented and not reset, so each instance serves one report.
 */
package nl.quavivik.remcodemah.Limit_Control_Build;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PermissionChecker {
	/**
	 * Scan start for PermCheck; hightot plays the same role for PermCheck2.
	 */
	int hightme = 256;
	int hightot = 256;
	public void PermCheck(Player sender){
		if (sender.isOp()) {
			sender.sendMessage(ChatColor.GOLD + "You Are OP :) Your Build Limit Is The Top Of The World ");
		} else if(Core.hasPermission(sender, "LCB.limit.top", false)){ 
			sender.sendMessage(ChatColor.GOLD + "You Have Permission To Build To The Top Of The World");
		} else if (!Core.hasPermission(sender, "LCB.limit.0", false)) { 
			while (hightme != -1) {
				// With LCB.limit.100 and LCB.limit.64, the scan meets 100 first and reports 100.
				if(Core.hasPermission(sender, "LCB.limit." + hightme, false)){
					sender.sendMessage(ChatColor.GOLD + "Your build limit is: " + hightme + ".");
					return;
				} else if(hightme == 0) {
					sender.sendMessage(ChatColor.GOLD + "You Don't Have Any Limit Permission So You Can Build To The Top Of The World");
					return;
				} else if(!Core.hasPermission(sender, "LCB.limit." + hightme, false)) {
					hightme--;
				}
			}
		} else {
			sender.sendMessage(ChatColor.GOLD + "You Don't Have Permission To Build In This World");
		}
	}
	public void PermCheck2(Player sender, Player other){
		if (other.isOp()) {
			sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Is An Op His Build Limit Is The Top Of The World");
		} else if(Core.hasPermission(other, "LCB.limit.top", false)){ 
			sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Has Permission To Build To The Top Of The World");
		} else if (!Core.hasPermission(other, "LCB.limit.0", false)) { 
			while (hightot != -1) {
				if(Core.hasPermission(other, "LCB.limit." + hightot, false)){
					sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + "'s Build Limit Is: " + hightot + ".");
					return;
				} else if(hightot == 0) {
					sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Any Limit Permission So You Can Build To The Top Of The World");
					return;
				} else if(!Core.hasPermission(other, "LCB.limit." + hightot, false)) {
					hightot--;
				}
			}
		} else {
			sender.sendMessage(ChatColor.GOLD + other.getDisplayName() + " Doesn't Have Permission To Build In This World");
		}
	}
}
