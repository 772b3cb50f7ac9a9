/*
 * A Bukkit plugin that swaps the locations of online players through the /switch command, while
 * enabling and disabling only log the plugin's name and version. onCommand rejects senders that
 * are not players, then branches on the argument count: none shows help, one swaps the sender with
 * a named player, two swaps two named players, and three or more prints a usage error. Every
 * branch first repeats the same gate, where operators pass and everyone else needs the
 * SwitchLocation.use permission.
 */
package nl.quavivik.remcodemah.Switch_Location;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Switch_Location extends JavaPlugin {
    /**
     * Logger.getLogger returns one shared instance per name, so these messages go through the
     * logger named Minecraft rather than one of the plugin's own.
     */
    public final Logger logger = Logger.getLogger("Minecraft"); //Starting the logger
	
    public void onDisable(){
    	
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Has Been Disabled!" );
    }
 
    /**
     * Name and version come from the plugin's description file as read by Bukkit.
     */
    public void onEnable() {
    	
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Version: " + pdfFile.getVersion() + " Has Been Enabled!" );
        this.logger.info(pdfFile.getName() + " Is Created By Samplemaker");
    }
 
    
   // This is all there is for the plugin to work. Commands and stuff.
    // --------------------------------------COMMANDS----------------------------------------------
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	
		// The console has no place of its own to switch.
		if (!(sender instanceof Player)){
			sender.sendMessage(ChatColor.DARK_RED + "ONLY A PLAYER CAN USE THAT COMMAND!");
			return true;
		}
		Player player = (Player)sender;
    	
    	// -------------- !HELP COMMAND ------------------
		if(commandLabel.equalsIgnoreCase("switch")){
			if (args.length == 0) {
				
	    		 // The nested checks deny only when the player is neither an operator nor holds
	    		 // the permission, so operators never need the node.
	    		 if (!player.isOp()){
	    		 if (!player.hasPermission("SwitchLocation.use")){
	    			 player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
	    			 return true;
	    		 }
	    		 }
	    		 
	    		 //If op || permission true
					player.sendMessage(" ");
					player.sendMessage(ChatColor.GOLD + "                     Switch Plugin");
					player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					player.sendMessage(ChatColor.RED + "/switch" + ChatColor.GOLD + " Shows This Screen");
					player.sendMessage(ChatColor.RED + "/switch [player]" + ChatColor.GOLD + " Switch You Whith The Other Players Location");
					player.sendMessage(ChatColor.RED + "/switch [player] [player]" + ChatColor.GOLD + " Switch The 2 Players Location.");
					player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					player.sendMessage(" ");
				// Every branch that answers returns true, so Bukkit does not show the usage text too.
				return true;
			}
// ------------------ END OF !HELP COMMAND -------------------------------------------
			
			
// ------------------ SWITCH [PLAYER] COMMAND ----------------------------------------
			if (args.length == 1) {
				
	    		 if (!player.isOp()){
	    		 if (!player.hasPermission("SwitchLocation.use")){
	    			 player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
	    			 return true;
	    		 }
	    		 }
	    		 //If op || permission true
	    		 if (player.getServer().getPlayer(args[0]) == null){
	    	    		player.sendMessage(ChatColor.DARK_RED + "THAT PLAYER IS NOT ONLINE!");
	    			return true;
	    			}
	    		 
					Player player2 = player.getServer().getPlayer(args[0]);
					
					// Both locations are read before either teleport, so the second teleport uses
					// the first player's original spot: with the sender at X and the other at Y,
					// the sender goes to Y and the other to X.
					Location locationp = player.getLocation();
					Location locationo = player2.getLocation();
					
					player.teleport(locationo);
					player2.teleport(locationp);
					
					// Only the sender is told; the other player gets no message.
					player.sendMessage(ChatColor.GRAY + "You Switched Your Location Whith " + player2.getName() + "'s Location");
				
					return true;
			}
// ------------------ END OF SWITCH [PLAYER] COMMAND ---------------------------------
			
// ------------------ SWITCH [PLAYER] [PLAYER] COMMAND -------------------------------		
			if (args.length == 2) {
				
	    		 if (!player.isOp()){
	    		 if (!player.hasPermission("SwitchLocation.use")){
	    			 player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
	    			 return true;
	    		 }
	    		 }
	    		 //If op || permission true
	    		 if (player.getServer().getPlayer(args[0]) == null){
	    	    		player.sendMessage(ChatColor.DARK_RED + "THAT PLAYER IS NOT ONLINE!");
	    			return true;
	    			}
	    		 // Each name is checked separately with the same text, so the reply does not say
	    		 // which of the two is offline.
	    		 if (player.getServer().getPlayer(args[1])  == null){
	    	    		player.sendMessage(ChatColor.DARK_RED + "THAT PLAYER IS NOT ONLINE!");
	    			return true;
	    			}
				
	    		Player playero = player.getServer().getPlayer(args[0]);
	    		Player playerp = player.getServer().getPlayer(args[1]);
	    		
	    		// The sender need not be either of these players; as in the single-name case, both
	    		// spots are captured before moving anyone.
	    		Location locationo = playero.getLocation();
	    		Location locationp = playerp.getLocation();
	    		
	    		playero.teleport(locationp);
	    		playerp.teleport(locationo);
				
				player.sendMessage(ChatColor.GRAY + "You Switched " + playero.getName() + " Whith " + playerp.getName());

				return true;
			}
// ------------------- END OF SWITCH [PLAYER] [PLAYER] COMMAND ----------------------
			

			if (args.length >= 3) {
				if (!player.isOp()){
				if (!player.hasPermission("SwitchLocation.use")){
					 player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
					 return true;
				}
				}
				// If op || permission true
				player.sendMessage(ChatColor.DARK_RED + "TOO MANY ARGUMENTS!");
				player.sendMessage(ChatColor.DARK_RED + "/switch [player] {player}");
				return true;
			}
		}
		// Reached only for labels other than switch, and returning false makes Bukkit show the
		// command's usage text.
		return false;
	}
    
    // ---------------END OF COMMANDS--------------------------------------------------

}
