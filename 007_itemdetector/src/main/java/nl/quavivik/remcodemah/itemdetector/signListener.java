/*
 * Turns a sign whose first line reads [detector] into a Detector, and removes it again when one of
 * its blocks is broken. onSignChange strips flag words from lines two to four and checks through
 * detectFrame that the sign sits in a frame. It then collects item ids from numbers, ranges, kit
 * files or the @all list, and reads an optional message file. Permission and flag-conflict checks
 * come last, before the Detector joins the shared core.detectors list. Each rejection goes through
 * setCancelled, and onBlockBreak removes entries from that same list.
 */
package nl.quavivik.remcodemah.itemdetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class signListener implements Listener {
	@EventHandler
	public void onSignChange(SignChangeEvent event){
		// Check first line for [detector]
		String line1 = event.getLine(0);
		// Compared in lower case, so any capitalisation is accepted; an accepted sign gets its
		// first line rewritten in upper case at the end.
		if(!(line1.toLowerCase().equals("[detector]"))){
			return;
		}


		// Perform actions according to second and further lines
		String slist = "";
		// The three lines are joined with no separator, so entries can run across a line break:
		// "1,2" ending one line and "3" starting the next gives "1,23".
		String rawslist = event.getLine(1) + event.getLine(2) + event.getLine(3);
		// Filter flags from slist
		slist = rawslist;
		slist = slist.replace("#block", "");
		slist = slist.replace("#remove", "");
		slist = slist.replace("@limit", "");
		slist = slist.replace("#pit", "");
		slist = slist.replace("#damage", "");
		slist = slist.replace("#launch", "");
		slist = slist.replace("#kill", "");
		slist = slist.replace("#fire", "");
		slist = slist.replace("#heal", "");
		slist = slist.replace("#repair", "");
		// These three flags become "0" rather than nothing, so a sign holding only one of them
		// passes the empty check; the "0" then parses as id 0.
		slist = slist.replace("@all", "0");
		slist = slist.replace("@none", "0");
		slist = slist.replace("@hold", "");
		slist = slist.replace("@always", "0");
		slist = slist.replace("#thunder", "");

		// Check for [detector][]
		if(slist.isEmpty()){
			setCancelled(event, 1);
			return;
		}

		// Check for right facing
		byte data = event.getBlock().getState().getData().getData();
		// This shows the facing of the sign
		boolean isFrame = false;
		// The sign's data byte picks the axis the frame runs along; any value other than 4, 12, 0
		// or 8 leaves isFrame false and the sign is rejected with message 2.
		if(data == 4 || data == 12){
			isFrame = detectFrame(event.getBlock(), "north");
		}else if(data == 0 || data == 8) {
			isFrame = detectFrame(event.getBlock(), "south");
		}
		if(!isFrame){
			setCancelled(event, 2);
			return;
		}
		// Read item ids
		String[] split = slist.split(",");
		List<Integer> ids = new LinkedList<Integer>();
		String message = "";
		// Each entry is tried as a plain number, a range, a kit reference and a message reference
		// in turn; an entry matching none of these adds nothing and raises no error.
		for(String entry:split){
			try{
				ids.add(Integer.parseInt(entry));
			}catch(NumberFormatException e){}
			if(entry.matches("[0-9]+-[0-9]+")){
				String[] range = entry.split("-");
				int start;
				int end;
				try{
					start = Integer.parseInt(range[0]);
					end = Integer.parseInt(range[1]);
				}catch(NumberFormatException e){
					continue;
				}
				// Ranges skip gaps: "1-40" gives 1 to 28, 30 and 35 to 40. A jump only happens
				// when i lands exactly on 28, 30, 95 or 357, so a range starting inside a gap,
				// such as "29-29", still adds 29. The loop stops after adding 2256.
				for(int i = start; i <= end; i++){
					ids.add(i);

					if(i == 28) i = 29;
					if(i == 30) i = 34;
					if(i == 95) i = 255;
					if(i == 357) i = 2255;
					if(i >= 2256)break;
				}
			}
			if(entry.matches("[Kk][Ii][Tt]:[a-zA-Z0-9]+")){
				// A missing kit file rejects the whole sign with message 26, even when the other
				// entries were valid.
				if(!new File("plugins/itemdetector/" + entry.split(":")[1] + ".kit").exists()){
					setCancelled(event, 26);
					return;
				}
				// Open file
				try(BufferedReader reader = new BufferedReader(new FileReader(new File("plugins/itemdetector/" + entry.split(":")[1] + ".kit")))){
					String line = "";
					// Scan through lines
					while((line = reader.readLine()) != null){
						// Every space-separated number in the kit file is added and other words
						// are skipped, so notes and ids can share a line.
						for(String word:line.split(" ")){
							try{
								ids.add(Integer.parseInt(word));
							}catch(NumberFormatException e){
							}
						}
					}
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			// Unlike the kit prefix, this one is case-sensitive. With several msg: entries, the
			// last one read sets the message.
			if(entry.matches("msg:[a-zA-Z0-9]+")){
				if(!new File("plugins/itemdetector/" + entry.split(":")[1] + ".message").exists()){
					setCancelled(event, 27);
					return;
				}
				// Open the file
				try(BufferedReader reader = new BufferedReader(new FileReader(new File("plugins/itemdetector/" + entry.split(":")[1] + ".message")))){
					String line = "";

					// The last line that is not a comment becomes the message
					while((line = reader.readLine()) != null){
						if(!line.startsWith("#")){
							// Colons and semicolons are removed from the message text.
							message = line.replaceAll("[:;]", "");
						}
					}
				}catch(IOException e){
				}
			}
		}

		// @all replaces every id gathered above, including kit and range ids, but the message read
		// from a file is kept.
		if(rawslist.contains("@all")){
			ids = getAllItemIds();
		}
		if(ids.isEmpty()){
			setCancelled(event, 3);
			return;
		}

		// Check for flags etc
		boolean isBlocking = false;
		boolean isRemoving = false;
		boolean isLimited = false;
		boolean isPitfall = false;
		boolean isDamaging = false;
		boolean isLaunching = false;
		boolean isBurning = false;
		boolean isKilling = false;
		boolean isHealing = false;
		boolean isRepairing = false;
		boolean isCheckingNone = false;
		boolean isCheckingHold = false;
		boolean isAlways = false;
		boolean isThundering = false;
		// Holds
		if(rawslist.contains("@hold")){
			isCheckingHold = true;
		}
		// Limiteds
		if(rawslist.contains("@limit")){
			isLimited = true;
		}
		// Nones
		if(rawslist.contains("@none")){
			isCheckingNone = true;
		}
		// Blockings
		if(rawslist.contains("#block")){
			isBlocking = true;
		}
		// Removings
		if(rawslist.contains("#remove")){
			isRemoving = true;
		}
		// Pitfalls
		if(rawslist.contains("#pit")){
			isPitfall = true;
		}
		// Damagings
		if(rawslist.contains("#damage")){
			isDamaging = true;
		}
		// Launchings
		if(rawslist.contains("#launch")){
			isLaunching = true;
		}
		// Burnings
		if(rawslist.contains("#fire")){
			isBurning = true;
		}
		// Killings
		if(rawslist.contains("#kill")){
			isKilling = true;
		}
		// Healings
		if(rawslist.contains("#heal")){
			isHealing = true;
		}
		// Repairings
		if(rawslist.contains("#repair")){
			isRepairing = true;
		}
		// Alwayses
		if(rawslist.contains("@always")){
			isAlways = true;
		}
		// Thunderings
		if(rawslist.contains("#thunder")){
			isThundering = true;
		}
		// Permission based
		if(isBlocking && !core.hasPermission(event.getPlayer(), "itemdetector.create.block",true)){
			setCancelled(event, 4);
			return;
		}
		if(isRemoving && !core.hasPermission(event.getPlayer(), "itemdetector.create.remove",true)){
			setCancelled(event, 5);
			return;
		}
		if(isPitfall && !core.hasPermission(event.getPlayer(), "itemdetector.create.pit",true)){
			setCancelled(event, 6);
			return;
		}
		if(isDamaging && !core.hasPermission(event.getPlayer(), "itemdetector.create.damage",true)){
			setCancelled(event, 7);
			return;
		}
		if(isLaunching && !core.hasPermission(event.getPlayer(), "itemdetector.create.launch",true)){
			setCancelled(event, 8);
			return;
		}
		if(isBurning && !core.hasPermission(event.getPlayer(), "itemdetector.create.fire",true)){
			setCancelled(event, 9);
			return;
		}
		if(isKilling && !core.hasPermission(event.getPlayer(), "itemdetector.create.kill",true)){
			setCancelled(event, 10);
			return;
		}
		if(isHealing && !core.hasPermission(event.getPlayer(), "itemdetector.create.heal", true)){
			setCancelled(event, 11);
			return;
		}
		if(isRepairing && !core.hasPermission(event.getPlayer(), "itemdetector.create.repair", true)){
			setCancelled(event, 12);
			return;
		}
		if(isThundering && !core.hasPermission(event.getPlayer(), "itemdetector.create.thunder", true)){
			setCancelled(event, 13);
			return;
		}
		// Check for incompatible flags
		if(isLimited && isRemoving){
			setCancelled(event, 14);
			return;
		}
		if(isPitfall && (isBlocking || isRemoving)){
			setCancelled(event, 15);
			return;
		}
		if(isLaunching && (isPitfall || isBlocking)){
			setCancelled(event, 16);
			return;
		}
		if(isKilling && (isDamaging || isPitfall || isBurning || isLaunching || isBlocking)){
			setCancelled(event, 17);
			return;
		}
		if(isHealing && (isDamaging || isKilling)){
			setCancelled(event, 18);
			return;
		}
		if(isRepairing && (isKilling || isRemoving)){
			setCancelled(event, 19);
			return;
		}
		if(isCheckingNone && (isRepairing || isLimited || isRemoving)){
			setCancelled(event, 20);
			return;
		}
		if(isAlways && (isLimited || isCheckingNone || isCheckingHold || isRemoving)){
			setCancelled(event, 21);
			return;
		}
		//Proceed
		Detector det = new Detector(event.getBlock(),
				ids,
				isBlocking,
				isRemoving,
				isLimited,
				isPitfall,
				isDamaging,
				isLaunching,
				isBurning,
				isKilling,
				isHealing,
				isRepairing,
				isCheckingNone,
				isCheckingHold,
				isAlways,
				isThundering,
				message
				);
		// Reached only when every check passed; the sign stays in place and the player gets
		// message 22.
		core.detectors.add(det);
		event.getPlayer().sendMessage(settings.getText(22));
		event.setLine(0, "[DETECTOR]");
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		// Matches are collected here and removed after the loop, so core.detectors is not changed
		// during the for-each over it.
		List<Detector> remove = new LinkedList<Detector>();
		for(Detector d:core.detectors){
			// Detectors whose open block is 10 or more away from the player are skipped. The
			// distance compares vectors only, which is why the world is checked per block below.
			if(event.getPlayer().getLocation().toVector().distance(d.getOpenBlock().getLocation().toVector()) >=10){
				continue;
			}
			for(Block block:d.getDetectorBlocks()){
				if(block.getWorld().equals(event.getBlock().getWorld()) && block.getX() == event.getBlock().getX() && block.getY() == event.getBlock().getY() && block.getZ() == event.getBlock().getZ()){
					// Breaking any block of a detector refunds one sign and sets the detector's
					// own block to type id 0, not just the broken one.
					event.getPlayer().getInventory().addItem(new ItemStack(Material.SIGN, 1));
					d.getBlock().setTypeId(0);
					remove.add(d);
					event.getPlayer().sendMessage(settings.getText(23));
				}
			}
		}
		for(Detector d:remove)core.detectors.remove(d);
	}

	/**
	 * Reads a grid of block type ids three wide and four tall, from the sign's row down to three
	 * below. "north" lays each row along z; any other string lays it along x. Returns true only
	 * when: the top middle is 63; the top sides are each 50 or 76; the third row's middle is 0;
	 * the bottom middle is one of the listed ids; and the other seven positions share one id.
	 * Those seven are both sides of rows two to four plus row two's middle.
	 */
	public static boolean detectFrame(Block block, String facing){
		// Get the block's place
		int x = block.getX();
		int y = block.getY();
		int z = block.getZ();
		World world = block.getWorld();
		// Set up the block checker slots
		int frame1;
		int frame2;
		int frame3;
		int frame4;
		int frame5;
		int frame6;
		int frame7;
		int frame8;
		int frame9;
		int frame10;
		int frame11;
		int frame12;
		// Fill with values, according to facing
		if(facing.equals("north")){
			frame1 = world.getBlockTypeIdAt(x, y, z - 1);
			frame2 = world.getBlockTypeIdAt(x, y, z);
			frame3 = world.getBlockTypeIdAt(x, y, z + 1);
			frame4 = world.getBlockTypeIdAt(x, y - 1, z - 1);
			frame5 = world.getBlockTypeIdAt(x, y - 1, z);
			frame6 = world.getBlockTypeIdAt(x, y - 1, z + 1);
			frame7 = world.getBlockTypeIdAt(x, y - 2, z - 1);
			frame8 = world.getBlockTypeIdAt(x, y - 2, z);
			frame9 = world.getBlockTypeIdAt(x, y - 2, z + 1);
			frame10 = world.getBlockTypeIdAt(x, y - 3, z - 1);
			frame11 = world.getBlockTypeIdAt(x, y - 3, z);
			frame12 = world.getBlockTypeIdAt(x, y - 3, z + 1);
		}else{
			frame1 = world.getBlockTypeIdAt(x - 1, y, z);
			frame2 = world.getBlockTypeIdAt(x, y, z);
			frame3 = world.getBlockTypeIdAt(x + 1, y, z);
			frame4 = world.getBlockTypeIdAt(x - 1, y - 1, z);
			frame5 = world.getBlockTypeIdAt(x, y - 1, z);
			frame6 = world.getBlockTypeIdAt(x + 1, y - 1, z);
			frame7 = world.getBlockTypeIdAt(x - 1, y - 2, z);
			frame8 = world.getBlockTypeIdAt(x, y - 2, z);
			frame9 = world.getBlockTypeIdAt(x + 1, y - 2, z);
			frame10 = world.getBlockTypeIdAt(x - 1, y -3, z);
			frame11 = world.getBlockTypeIdAt(x, y - 3, z);
			frame12 = world.getBlockTypeIdAt(x + 1, y - 3, z);
		}
		// Check if this is a valid detector frame
		if(
				(frame1 == 50 || frame1 == 76	) &&
				(frame2 == 63) &&
				(frame3 == 50 || frame3 == 76	) &&
				(frame8 == 0) &&

				(frame11 == 0 || frame11 == 66 || frame11 == 8 || frame11 == 9 || frame11 == 10 || frame11 == 11) &&

				frame4 == frame5 &&
				frame5 == frame6 &&
				frame6 == frame7 &&
				frame7 == frame9 &&
				frame9 == frame10 &&
				frame10 == frame12 &&
				frame12 == frame4
				){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Sends the text for the given message id, cancels the sign change, gives back one sign and
	 * sets the sign block to type id 0. Every caller returns straight after it.
	 */
	public void setCancelled(SignChangeEvent event, int messageId){
		event.getPlayer().sendMessage(settings.getText(messageId));
		event.setCancelled(true);
		event.getPlayer().getInventory().addItem(new ItemStack(Material.SIGN, 1));
		event.getBlock().setTypeId(0);
	}

	public List<Integer> getAllItemIds(){
		List<Integer> ids = new LinkedList<Integer>();
		for(int i = 1; i <= 2257; i++){
			ids.add(i);
			if(i == 28) i = 29;
			if(i == 30) i = 34;
			if(i == 95) i = 255;
			if(i == 357) i = 2255;
		}
		return ids;
	}
}
