/*
 * Plugin entry point that wires permission lookups and the block-break limit together. onEnable
 * stores the server in a static field, connects to the Permissions plugin's handler when present
 * and registers the BlockListener. The static hasPermission then serves both the listener and
 * PermissionChecker, and it needs onEnable to have run because it reaches the plugin manager
 * through the stored server. The /LCD command shows help, the sender's own limit or another online
 * player's limit, each behind its own LCD.command node.
 */
package nl.quavivik.remcodemah.Limit_Control_Destroy;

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

public class Core extends JavaPlugin{

	
    /**
     * Single listener instance, registered with the plugin manager in onEnable.
     */
    public final BlockListener BlockListener = new BlockListener();
    /**
     * Static, so a handler obtained once is kept, and it stays null when the Permissions plugin
     * was not found at setup.
     */
    public static PermissionHandler permissionHandler;
    public final Logger logger = Logger.getLogger("Minecraft");
    public static Server server;

    public static Core plugin;

	@Override
	public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[LCD] " + pdfFile.getName() + " is Disabled");
	}

	@Override
	public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
        server = this.getServer();
        setupPermissions();


        pm.registerEvents(this.BlockListener, this);

		logger.info("[LCD] " + pdfFile.getName() + " is Enabled");		
		logger.info("[LCD] creator: Hallvard");
		
	}
    public static Server server()
    {
        return server;
    }

    /**
     * Only looks up a handler while none is stored, so a repeated enable reuses the first one.
     */
    private void setupPermissions() {
         Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");

         if (permissionHandler == null) {
             if (permissionsPlugin != null) {
                 permissionHandler = ((Permissions) permissionsPlugin).getHandler();
                 logger.info("[LCD] Permission plugin found, Adding these");
            } else {
                 logger.info("[LCD] No permission detected, using OP instead");
            }
         }
    }
    /**
     * Ops pass here only when needOp is true, and every caller passes false, so ops get through by
     * the isOp checks those callers make first. Without an enabled Permissions plugin every node
     * is denied, so a non-op then holds neither a limit node nor a command node.
     */
    public static boolean hasPermission(Player p, String node, boolean needOp) {
        // Does this player have the required permission node?
        if (p.isOp() && needOp) {
            return true;
        }
        if(server().getPluginManager().isPluginEnabled("Permissions") == false)
        {
             return false;
        } else {
              return permissionHandler.has(p,node);
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.DARK_RED + "ONLY A PLAYER CAN USE THAT COMMAND!");
            return true;
        }
        Player player = (Player) sender;
        PluginDescriptionFile pdfFile = this.getDescription();
        // A fresh checker per command matters, because its height counters are decremented during
        // a scan and never reset.
        PermissionChecker pc = new PermissionChecker();
        if(commandLabel.equalsIgnoreCase("LCD")){
            if(args.length == 0){
                if(player.isOp() == false && Core.hasPermission(player, "LCD.command.main", false) == false){
                    player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
                } else {
                    player.sendMessage(ChatColor.GOLD + "Limit_Control_Destory Plugin " + ChatColor.GREEN + "Version: " + pdfFile.getVersion());
                    player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
                    player.sendMessage(ChatColor.RED + "/LCD" + ChatColor.GOLD + " Shows This Screen");
                    player.sendMessage(ChatColor.RED + "/LCD me" + ChatColor.GOLD + " Shows Your Destroy Limit");
                    player.sendMessage(ChatColor.RED + "/LCD other [player]" + ChatColor.GOLD + " Shows The Destory Limit Of Player");
                    player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
                }
                    return true;
            } 
            // Any single argument shows the sender's own limit, since its text is not compared
            // with me.
            if(args.length == 1){
                if(player.isOp() == false && Core.hasPermission(player, "LCD.command.me", false) == false){
                    player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
                } else {
                    pc.PermCheck(player);
                }
                return true;
            }
            if(args.length == 2){
                if(player.isOp() == false && Core.hasPermission(player, "LCD.command.other", false) == false) {
                    player.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO DO THAT!");
                } else {
                    // args[1] is resolved through the server's player lookup, and offline names
                    // get an error instead of a report.
                    if(player.getServer().getPlayer(args[1]) == null)
                    {
                        player.sendMessage(ChatColor.DARK_RED + "THAT PLAYER IS NOT ONLINE!");
                    } else {
                        Player other = player.getServer().getPlayer(args[1]);
                        pc.PermCheck2(player, other);
                    }
                }
                return true;
            }
        }
        // False is returned for other labels or for three or more arguments, so Bukkit shows the
        // command's usage text.
        return false;
    }
}
