/*
 * Plugin entry point: on enable it stores the server statically, takes the Permissions plugin's
 * handler and registers BlockListener for block placement. hasPermission is the node lookup that
 * the listener and PermissionChecker both call. It reaches the plugin manager through the stored
 * server, so it only works after onEnable has run. onCommand handles /LCB, gates each form on op
 * or a command node, and passes height reports to a fresh PermissionChecker.
 */
package nl.quavivik.remcodemah.Limit_Control_Build;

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

public class Core extends JavaPlugin {
	
	public final BlockListener BlockListener = new BlockListener();
	
	public static PermissionHandler permissionHandler;
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Core plugin;
	public static Server server;
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[LCB] " + pdfFile.getName() + " is Disabled");
	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
		// Must be set before any hasPermission call, which reads it through server().
		server = getServer();
		setupPermissions();
		pm.registerEvents(this.BlockListener, this);
		this.logger.info("[LCB] " + pdfFile.getName() + " is Enabled");
		this.logger.info("[LCB] creator: Halvard");
	}
	
	public static Server server() {
		return server;
	}

	private void setupPermissions() {
		Plugin permissionsPlugin = getServer().getPluginManager().getPlugin("Permissions");

		// The handler is static and only assigned while null, so one obtained on an earlier enable
		// is kept.
		if (permissionHandler == null) {
			if (permissionsPlugin != null) {
				permissionHandler = ((Permissions) permissionsPlugin).getHandler();
				logger.info("[LCB] Permission plugin found, Adding these");
			} else {
				logger.info("[LCB] No permission detected, using OP instead");
			}
		}
	}

	/**
	 * The needOp flag lets ops pass without a node lookup. Every caller shown passes false and checks
	 * isOp itself.
	 */
	public static boolean hasPermission(Player p, String node, boolean needOp) {
		if (p.isOp() && needOp)
			return true;
		else {
			// With no enabled Permissions plugin every node test is false. Then only the callers'
			// own isOp checks let anyone pass.
			if (!server().getPluginManager().isPluginEnabled("Permissions")) {
				return false;
			}
			return Core.permissionHandler.has(p, node);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_RED +"ONLY A PLAYER CAN USE THAT COMMAND!");
			return true;
		}
		Player player = (Player) sender;
		PluginDescriptionFile pdfFile = this.getDescription();
		// A new checker per command matters, because its height counters are decremented during a
		// scan and never reset.
		PermissionChecker pc = new PermissionChecker();
		if (commandLabel.equalsIgnoreCase("LCB")) {
			if (args.length == 0) {
				if (player.isOp() || hasPermission(player, "LCB.command.main", false)) {
					player.sendMessage(ChatColor.GOLD + "Limit_Control_Build Plugin " + ChatColor.GREEN + "Version: " + pdfFile.getVersion());
					player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					player.sendMessage(ChatColor.RED + "/LCB" + ChatColor.GOLD + " Shows This Screen");
					player.sendMessage(ChatColor.RED + "/LCB me" + ChatColor.GOLD + " Shows Your Build Limit");
					player.sendMessage(ChatColor.RED + "/LCB other [player]" + ChatColor.GOLD + " Shows The Build Limit Of Player");
					player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					return true;
				} else {
					player.sendMessage(ChatColor.DARK_RED +"YOU DO NOT HAVE PERMISSION TO DO THAT!");
					return true;
				}
			} else if (args.length == 1) {
				if (player.isOp() || hasPermission(player, "LCB.command.me", false)) {
					pc.PermCheck(player);
					return true;
				} else {
					player.sendMessage(ChatColor.DARK_RED +"YOU DO NOT HAVE PERMISSION TO DO THAT!");
					return true;
				}
			} else if (args.length == 2) {
				if (player.isOp() || hasPermission(player, "LCB.command.other", false)) {
					if(player.getServer().getPlayer(args[1]) != null) {
						Player other = player.getServer().getPlayer(args[1]);
						pc.PermCheck2(player, other);
						return true;
					} else {
						player.sendMessage(ChatColor.DARK_RED +"THAT PLAYER IS NOT ONLINE!");
						return true;
					}
				} else {
					player.sendMessage(ChatColor.DARK_RED +"YOU DO NOT HAVE PERMISSION TO DO THAT!");
					return true;
				}
			}
		}
		// Other labels and argument counts return false, which makes Bukkit send the command's
		// usage text.
		return false;
	}
}
