package nl.quavivik.remcodemah.alarmmessage;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class, which registers the sign listener and owns the alarm sign map.
 */
public class AlarmMessage extends JavaPlugin {
	public final BlockListener BlockListener = new BlockListener();
	public final Logger logger = Logger.getLogger("Minecraft");
	public static AlarmMessage plugin;
	/**
	 * Maps each alarm sign's block location to its broadcast text. A location holds at most one
	 * message, so a later sign at the same spot replaces the earlier one.
	 */
	public static HashMap<Location, String> hm = new HashMap<Location, String>();
	
	@Override
	public void onDisable() {

		logger.info("[AlarmMessage] The Plugin Has Been Disabled!"); // Notification
		Data.Save(); // Save the message if the plugin was disabled.

	}

	@Override
	public void onEnable() {
		
		PluginManager pm = getServer().getPluginManager(); // Basic Plugin Information
		// The listener is registered before the saved messages are loaded.
		pm.registerEvents(this.BlockListener, this);
		BlockListener.plugin = this; // the listener logs through this plugin
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[AlarmMessage]" + pdfFile.getName() + " Version: "
				+ pdfFile.getVersion() + " Has Been Enabled!");
		Data.Load(); // Load the messages if the plugin was enabled.
	
}

}
//END OF MAIN
