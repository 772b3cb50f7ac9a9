/*
 * The plugin entry point, and the holder of shared state for the listener and the checker.
 * onEnable stores the server, looks up the Permissions plugin's handler, and then registers the
 * ignite listener. The static hasPermission relies on both the stored server and that handler, so
 * every permission check depends on onEnable having run first. The /LCI command branches on the
 * number of arguments: none shows help, one reports the caller's limit, and two report an online
 * player's limit. Each branch is gated by its own command node unless the player is op.
 */
package nl.quavivik.remcodemah.Limit_Control_Ignite;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Limit_Control_Ignite
 *  
 */
public class Core extends JavaPlugin {

	  /**
	   * The single listener instance that onEnable hands to the plugin manager.
	   */
	  public final BlockListener BlockListener = new BlockListener();
	  /**
	   * A static handler from the Permissions plugin, used by every hasPermission call; it stays
	   * null when that plugin is missing at enable time.
	   */
	  public static PermissionHandler permissionHandler;
	  public final Logger logger = Logger.getLogger("Minecraft");
	  /**
	   * Set in onEnable and read through server(); hasPermission needs it to be set before any
	   * check.
	   */
	  public static Server server;
	  public static Core plugin;
	  
	  
	  public void onDisable() {

	    PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[LCI] " + pdfFile.getName()  + " is Disabled");
	  }

	  public void onEnable() {
	    
	    PluginManager pm = getServer().getPluginManager();
	    PluginDescriptionFile pdfFile = this.getDescription();
	    server = this.getServer();
	    setupPermissions();
        // Registered after setupPermissions, so any ignite event that arrives afterwards finds the
        // handler already looked up.
        pm.registerEvents(BlockListener, this);
	    logger.info("[LCI] " + pdfFile.getName() + " is Enabled");
	    logger.info("[LCI] creator: ExampleAuthor");
	  }
	  	  
	  public static Server server() {
		    return(server);
	  }
	  private void setupPermissions() {
		      Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");
		      // The handler is static and survives repeated onEnable calls while the class stays
		      // loaded, so a handler already found is kept.
		      if (permissionHandler == null) { 
		      if (permissionsPlugin != null) {
		      permissionHandler = ((Permissions) permissionsPlugin).getHandler(); 
		      logger.info("[LCI] Permission plugin found, Adding these");
		            } else {
		      // Without the plugin, hasPermission returns false for every node, so only the op
		      // checks done by callers grant anything.
		      logger.info("[LCI] No permission detected, using OP instead");
		      }
		      }
	  }
	  /**
	   * needOp true lets ops pass without a lookup; every caller shown passes false and tests isOp
	   * itself. When the Permissions plugin is not enabled, the result is false.
	   */
	  public static boolean hasPermission(Player p, String node, boolean needOp) {
	      if (p.isOp() && needOp) return true;
	      if (!server().getPluginManager().isPluginEnabled("Permissions")) return false;
	      return permissionHandler.has(p, node);
	  }
	
	  @Override
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		  // The command is only handled for a player sender.
		  if (!(sender instanceof Player)) {
			  sender.sendMessage(ChatColor.DARK_RED + "ONLY A PLAYER CAN USE THAT COMMAND!");
			  return true;
		  }
		  Player player = (Player) sender;
		  PluginDescriptionFile pdfFile = this.getDescription();
		  // A new checker is made for each command, so its countdown fields start at 256 every
		  // time.
		  PermissionChecker pc = new PermissionChecker();
		  if (commandLabel.equalsIgnoreCase("LCI")) {
	    	if (args.length == 0) {
		  		    if (!(player.isOp() || hasPermission(player, "LCI.command.main",false))) {
		  		      player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
		  		    } else {
		  		    	player.sendMessage(ChatColor.GOLD + "Limit_Control_Ignite Plugin " + ChatColor.GREEN + "Version: " + pdfFile.getVersion());
		  		    	player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
		  		    	player.sendMessage(ChatColor.RED + "/LCI" + ChatColor.GOLD + " Shows This Screen");
		  		    	player.sendMessage(ChatColor.RED + "/LCI me" + ChatColor.GOLD + " Shows Your Ignite Limit");
		  		    	player.sendMessage(ChatColor.RED + "/LCI other [player]" + ChatColor.GOLD + " Shows The Ignite Limit Of Player");
		  		    	player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
		  		    }
		  		    return true;
	  		  }
	  		
	    	// Any single argument, not only "me", reports the caller's own limit.
	    	if(args.length == 1) {
		  		if (!(player.isOp() || hasPermission(player, "LCI.command.me",false))) {
		  		      player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
		  		    } else {
		  		    	pc.PermCheck(player);
		  		}
	  		  return true;
	  		}
	    	// args[0] is not read and args[1] names the target, so "/LCI other name" looks up the
	    	// online player called name.
	    	if (args.length == 2) {
		  		if (!(player.isOp() || hasPermission(player, "LCI.command.other",false))) {
		  		      player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
		  		    } else {
		  		    	if (player.getServer().getPlayer(args[1]) != null){
		  		    	Player other = player.getServer().getPlayer(args[1]); 
		  		    	pc.PermCheck2(player, other);
		  		    	} else {
		  		    	player.sendMessage(ChatColor.DARK_RED + "THAT PLAYER IS NOT ONLINE!");
		  		    	}
		  		    }
	  		  return true;
	    	}
		  }
		  // Reached for other labels and for three or more arguments; Bukkit treats a false return
		  // as wrong usage and shows the command's usage text.
		  return false;
	  	}  
}
