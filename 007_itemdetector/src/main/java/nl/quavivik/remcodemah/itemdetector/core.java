/*
 * The plugin entry point. onEnable stores the server and the plugin instance in static fields,
 * creates the shared detector list, loads the data and settings, looks up permissions and
 * registers the three listeners. The order matters: server and detectors must be set before
 * Data.Load, because parsing looks up worlds and appends to the list. Delayed restores go through
 * restoreLater and are also tracked in a list, so onDisable can run any that are still waiting
 * before it saves.
 */
package nl.quavivik.remcodemah.itemdetector;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class core extends JavaPlugin {
	public final playerListener playerListener = new playerListener();
	public final signListener SignListener = new signListener();
	public final ItemDropListener ItemListener = new ItemDropListener();
	public static PermissionHandler permissionHandler;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Replaced with a new list on every enable, so a re-enable starts again from the file.
	 */
	public static List<Detector> detectors;
	public static Server server;
	public static core plugin;
	/**
	 * Restores (torches, pit floors) waiting for their turn; disabling the plugin would cancel them.
	 */
	static List<Runnable> restores = new LinkedList<Runnable>();

	public void onDisable() {
		// The restores that disabling cancels run now, so no gate is left open.
		while (!restores.isEmpty()) {
			// Removing each restore before running it means the scheduled task will not run it a
			// second time.
			restores.remove(0).run();
		}
		// Saves after the restores; the result of Save is ignored.
		Data.Save();
		logger.info("[ItemDetector2] is Disabled");
	}

	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
		server = this.getServer();
		plugin = this;
		detectors = new LinkedList<Detector>();
		Data.Load();
		settings.Load();
		setupPermissions();
		pm.registerEvents(playerListener, this);
		pm.registerEvents(SignListener, this);
		pm.registerEvents(ItemListener, this);
		logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!");
		logger.info("[ItemDetector2] is a RE-RELEASE");
		logger.info("Official creator: Pixelwright - New Auteur: Blockmaker");
	}

	public static Server server() {
		return server;
	}

	/**
	 * Runs the restore 30 ticks (1.5 s) from now, on the server's main thread.
	 */
	static void restoreLater(final Runnable restore) {
		// Added before scheduling, so onDisable can see it right away.
		restores.add(restore);
		server.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				// remove returns false when onDisable has already run this restore, so each one
				// runs at most once.
				if (restores.remove(restore)) {
					restore.run();
				}
			}
		}, 30L);
	}

	private void setupPermissions() {
		Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");

		// The handler is looked up only once, because the static field keeps it across re-enables.
		if (permissionHandler == null) {
			if (permissionsPlugin != null) {
				permissionHandler = ((Permissions) permissionsPlugin).getHandler();
				logger.info("[ItemDetector] Permission plugin found, Adding these");
			} else {
				logger.info("[ItemDetector] No permission detected, using OP instead");
			}
		}
	}

	/**
	 * An op passes only when needOp is true; otherwise the Permissions plugin must be enabled and
	 * grant the node. For example, an op with needOp false and no Permissions plugin gets false.
	 */
	public static boolean hasPermission(Player p, String node, boolean needOp) {
		if (p.isOp() && needOp)
			return true;
		if (!server().getPluginManager().isPluginEnabled("Permissions"))
			return false;
		if (permissionHandler.has(p, node))
			return true;
		else
			return false;
	}
}
