package nl.quavivik.remcodemah.alarmmessage;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;

public class BlockListener implements Listener {
	public static AlarmMessage plugin;
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		String firstphrase = event.getLine(0);
		String secondphrase = event.getLine(1);
		String threephrase = event.getLine(2);
		String fourphrase = event.getLine(3);
		// The sign lines are joined with no separator, so lines "Fire", "in", "hall" give "An
		// Emergency Has Occured Fireinhall".
		String message = "An Emergency Has Occured " + secondphrase + threephrase + fourphrase;// Get all message content
		Location location = event.getBlock().getLocation(); // Get the sign location

		// The match is exact and case-sensitive; any other first line leaves the sign untouched
		// and unstored.
		if (firstphrase.equals("[Alarm]") == false) { // Check if firstphrase has [Alarm] else exit the method.
			return; 
		} //END OF IF
		
		try {
			AlarmMessage.hm.put(location, message); // Put the message in the HashMap
			// The first line is rewritten so the placed sign shows "[!Alarm!]" instead of the
			// "[Alarm]" tag.
			event.setLine(0, "[!Alarm!]"); // Warning!
			
		} //END OF TRY
		
		catch (Exception e) { //Catch any exceptions if occurred
			// On failure all four lines are blanked, so the sign shows nothing.
			event.setLine(0, ""); // Clear the sign.
			event.setLine(1, ""); // ^
			event.setLine(2, ""); // ^
			event.setLine(3, ""); // ^
			
			plugin.logger.warning("Error Saving Alarm Sign Please Make A Ticket");
			plugin.logger.warning("" + e);
			}
		} //END OF onSignChange

	@EventHandler
	public void onSignIgnite(BlockIgniteEvent event) {
		//Prevent alarm signs that are in the HashMap from being ignited
		if (AlarmMessage.hm.containsKey(event.getBlock().getLocation())) {
			// Only locations present in the map are protected; other signs can still ignite.
			event.setCancelled(true); //If that's the case, Cancel it!
		}
	}

	@EventHandler
	public void onSignRemove(BlockBreakEvent event) {
		//Remove any broken signs from the HashMap
		if (AlarmMessage.hm.containsKey(event.getBlock().getLocation())) {
			// Any block broken at a stored location drops its entry, whatever the block type.
			AlarmMessage.hm.remove(event.getBlock().getLocation());
				}
			} //END OF onSignRemove
	

	@EventHandler
	public void onBlockPower(BlockRedstoneEvent event) {
		//Check if the state is an instanceof sign
		if (!(event.getBlock().getState() instanceof Sign)) {
			return;
		} //END OF IF
		Location loc = event.getBlock().getLocation();
		
		 // Check if loc exists in the HashMap and the block is directly or indirectly powered
		if (AlarmMessage.hm.containsKey(loc) == true && (event.getBlock().isBlockPowered() || event.getBlock().isBlockIndirectlyPowered())) {
			
			// The message is sent in red to every player online at that moment.
			List<Player>  onlineplayers = Arrays.asList(Bukkit.getServer().getOnlinePlayers()); //Get all the online players	
			Iterator<Player> iterator = onlineplayers.iterator(); // Iterator over the online players
			String signMessage = AlarmMessage.hm.get(event.getBlock().getLocation()); // Get the message of the sign thats being powered
			while (iterator.hasNext()) {
				Player onlineplayer = iterator.next(); // Get the actual player
				onlineplayer.sendMessage(ChatColor.RED + signMessage); // Send the message to said player
					} //END OF WHILE
			} //END OF IF
		} //END OF onBlockPower

	}
