package nl.quavivik.remcodemah.Build_Limit_Control;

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
 * Plugin entry point. It wires up the permission handler and block listener, and answers /BLC.
 */
public class Core extends JavaPlugin {
	/**
	 * One listener instance, registered in onEnable.
	 */
	public final BlockListener BlockListener = new BlockListener();
	public static PermissionHandler permissionHandler;// perm
	public final Logger logger = Logger.getLogger("Minecraft");// write to console
	public static Server server;
	public static Core plugin;
	
	
	
	public void onDisable() {// write to console					
			PluginDescriptionFile pdfFile = this.getDescription();
			this.logger.info("[BLC] " + pdfFile.getName() + " is Disabled");
	}//OnDisable end
	@Override
	public void onEnable() {// onEnable start
		PluginManager pm = this.getServer().getPluginManager();// used to
																// register
																// events
		PluginDescriptionFile pdfFile = this.getDescription();// getting info
																// about the
																// plugin for
																// OnEnable
		Core.server = this.getServer();// set server so
										// Core.hasPermission can be used
		setupPermissions();// sets up permissions
		// Registering Events
		pm.registerEvents(this.BlockListener, this);
		this.logger.info("[BLC] " + pdfFile.getName() + " is Enabled");
								
			this.logger.info("[BLC] creator: BlockSmith");
		
	}// End onEnable
	
	public static Server server() {// Public server so you can access the server
									// from other classes
		return Core.server;
	}// End server

	private void setupPermissions() {
		Plugin permissionsPlugin = this.getServer().getPluginManager()// check
																		// if
																		// perm
																		// is
																		// on
																		// the
																		// server
				.getPlugin("Permissions");
		// The handler is static, so it is kept across a disable and re-enable instead of being
		// looked up again.
		if (Core.permissionHandler == null) {// check if its already set up
			if (permissionsPlugin != null) {
				Core.permissionHandler = ((Permissions) permissionsPlugin)
						.getHandler();// set perm
				logger.info("[BLC] Permission plugin found, Adding these");
			} else {// else part so you could see if a plugin is missing
				logger.info("[BLC] No permission detected, using OP instead");
			}
		}
	}// End setupPermissions

	/**
	 * With needOp false, ops get no automatic pass here, so callers test isOp() themselves. Every
	 * call in this plugin passes false.
	 */
	public static boolean hasPermission(Player p, String node, boolean needOp) {// This
																				// can
																				// be
																				// used
																				// to
																				// check
																				// perm
																				// from
																				// other
																				// classes
		if (p.isOp() && needOp) {
			return true;// ops only pass here when needOp is set
		}
		// Permissions isn't installed
		if (!server().getPluginManager().isPluginEnabled("Permissions")) {
			return false;
		}
		return permissionHandler.has(p, node);
	}//end hasPermission

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {// the console has no build limit of its own
			sender.sendMessage(ChatColor.DARK_RED+"ONLY A PLAYER CAN USE THAT COMMAND!");
			return true;
		}
		Player player = (Player) sender;
		PluginDescriptionFile pdfFile = this.getDescription();
		// A new checker for each command, so its height counters always start again at 256.
		PermissionChecker pc = new PermissionChecker();

				
			if (commandLabel.equalsIgnoreCase("BLC")) {// check if command is
														// correct
				if (args.length == 0) {// check for arguments
					if(!player.isOp() && !hasPermission(player,"BLC.command.main", false)) {
						player.sendMessage(ChatColor.DARK_RED+"YOU DO NOT HAVE PERMISSION TO DO THAT!");	
					}
					else{
					player.sendMessage(ChatColor.GOLD + "Build_Limit_Control"
							+ " Plugin " + ChatColor.GREEN + "Version: "
							+ pdfFile.getVersion());
					player.sendMessage(ChatColor.GOLD
							+ "-----------------------------------------------------");
					player.sendMessage(ChatColor.RED + "/BLC" + ChatColor.GOLD
							+ " Shows This Screen");
					player.sendMessage(ChatColor.RED + "/BLC me"
							+ ChatColor.GOLD + " Shows Your Build Limit");
					player.sendMessage(ChatColor.RED + "/BLC other [player]"
							+ ChatColor.GOLD
							+ " Shows The Build Limit Of Player");
			
					player.sendMessage(ChatColor.GOLD
							+ "-----------------------------------------------------");
					}
				}else if(args.length == 1) {// one argument shows own limit
					if(!player.isOp() && !hasPermission(player,"BLC.command.me", false)) {
						player.sendMessage(ChatColor.DARK_RED+"YOU DO NOT HAVE PERMISSION TO DO THAT!");	
					}
					else{
							
					pc.PermCheck(player);
					
					}
				}else if(args.length == 2) {// two arguments show another player's limit

					if(!player.isOp() && !hasPermission(player,"BLC.command.other", false)){
						player.sendMessage(ChatColor.DARK_RED+"YOU DO NOT HAVE PERMISSION TO DO THAT!");	
					}else{
						 // getPlayer matches online players only, so a null result is reported as
						 // "not online".
						 if(player.getServer().getPlayer(args[1])!= null) {
							 Player other = player.getServer().getPlayer(args[1]);
							 pc.PermCheck2(player,other);
						 }else {
							 player.sendMessage(ChatColor.DARK_RED+"THAT PLAYER IS NOT ONLINE!");
						 }
					
					}//Pl else end
				}// player if End
				return args.length <= 2;// answered; more arguments than that get the usage
			}// BLC If end

		return false;
	}// end oncommand

}// end Core
