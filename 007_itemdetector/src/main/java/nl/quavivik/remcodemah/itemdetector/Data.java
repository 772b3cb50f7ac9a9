/*
 * Keeps core.detectors on disk as a text file with one line per detector. Load runs once at enable
 * time and appends each line that parses; Save rewrites the whole file from the current list.
 * stringToData and dataToString convert between a line and a Detector, and each flag that
 * dataToString writes is one that stringToData reads back. Parsing looks worlds up through
 * core.server(), so the server field must be set before Load runs, as core.onEnable does.
 */
package nl.quavivik.remcodemah.itemdetector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.block.Block;

public class Data {
	/**
	 * A relative path, so it resolves against the server process's working directory.
	 */
	static File file = new File("plugins/ItemDetector/data");
	static File folder = new File("plugins/ItemDetector/");

	public static boolean Load() {
		// A missing file is created empty and counts as success with no detectors added.
		if (!file.exists()) {
			try {
				// Creating the folder first gives createNewFile a directory to create the file in.
				folder.mkdirs();
				file.createNewFile();
				return true;
			} catch (IOException e) {
				return false;
			}
		} else {
			try (BufferedReader in = new BufferedReader(new FileReader(file))) {
				String s;
				Detector data;
				// Each line is parsed on its own, and a line that gives null is skipped without a
				// log entry, so that detector is not in the list the next Save writes.
				while ((s = in.readLine()) != null) {
					data = stringToData(s);
					if (data != null) {
						// Appends to the shared list, which must already exist; calling Load twice
						// would add every detector twice.
						core.detectors.add(data);
					}
				}
			} catch (IOException e) {
				// Detectors read before the error stay in the list.
				return false;
			}
			return true;
		}
	}

	public static boolean Save() {
		if (!file.exists()) {
			try {
				folder.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		// FileWriter without append empties the file first, so it ends up holding just the current
		// list; an empty list leaves an empty file.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
			for (Detector d : core.detectors) {
				out.write(dataToString(d));
				out.newLine();
			}
		} catch (IOException e) {
			// The file may then hold only part of the list, since it was already emptied.
			return false;
		}
		return true;
	}

	/**
	 * Line format is x:y:z:world:entries, where entries are split on ';'. Each entry is a flag
	 * written exactly as "name=true", a "msg=text" entry, or an integer item id. Example:
	 * "10:64:-3:world:1;4;block=true;msg=Hi" gives position (10,64,-3), ids [1,4], blocking on and
	 * message "Hi". Returns null when x, y or z is not an integer, a field is missing or the world
	 * is not loaded.
	 */
	public static Detector stringToData(String s) {
		// Fields beyond the fifth are ignored. A line that ends in ':' with nothing after it, such
		// as "1:2:3:world:", splits into only four fields because split drops trailing empty
		// strings, so reading split[4] throws and the result is null.
		String[] split = s.split(":");
		try {
			int x = Integer.parseInt(split[0]);
			int y = Integer.parseInt(split[1]);
			int z = Integer.parseInt(split[2]);
			// The world is found by name; an unloaded world gives null.
			World w = core.server().getWorld(split[3]);
			if (w == null) {
				return null;
			}
			String[] blist = split[4].split(";");
			String message = "";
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
			List<Integer> b = new LinkedList<Integer>();
			// Entry order does not matter, and a repeated flag sets the same value again. A flag
			// written any other way, such as "block=false", falls through to the integer parse and
			// is logged.
			for (String bstring : blist) {
				if (bstring.equals("block=true")) {
					isBlocking = true;
				} else
					if (bstring.equals("remove=true")) {
						isRemoving = true;
					} else
						if (bstring.equals("limit=true")) {
							isLimited = true;
						} else
							if (bstring.equals("pit=true")) {
								isPitfall = true;
							} else
								if (bstring.equals("damage=true")) {
									isDamaging = true;
								} else
									if (bstring.equals("launch=true")) {
										isLaunching = true;
									} else
										if (bstring.equals("fire=true")) {
											isBurning = true;
										} else
											if (bstring.equals("kill=true")) {
												isKilling = true;
											} else
												if (bstring.equals("heal=true")) {
													isHealing = true;
												} else
													if (bstring.equals("repair=true")) {
														isRepairing = true;
													} else
														if (bstring.equals("none=true")) {
															isCheckingNone = true;
														} else
															if (bstring.equals("hold=true")) {
																isCheckingHold = true;
															} else
																if (bstring.equals("always=true")) {
																	isAlways = true;
																} else
																	if (bstring.equals("thunder=true")) {
																		isThundering = true;
																	} else
																		if (bstring.matches("msg=[^:;]+")) {
																			message = bstring.substring(4);
																		} else {
																			try {
																				// Duplicate ids are kept, so "1;1" gives [1,1].
																				b.add(Integer.parseInt(bstring));
																			} catch (NumberFormatException e) {
																				// An unknown entry is logged and skipped; the
																				// detector is still built from the other entries.
																				Logger.getLogger("Minecraft").info("Failed block in data");
																				Logger.getLogger("Minecraft").info(bstring);
																			}
																		}
			}
			// Takes whatever block is now at the saved position; the Detector copies its
			// coordinates and world.
			Block sign = w.getBlockAt(x, y, z);
			return new Detector(sign, b, isBlocking, isRemoving, isLimited, isPitfall, isDamaging, isLaunching, 
					isBurning, isKilling, isHealing, isRepairing, isCheckingNone, isCheckingHold, isAlways,isThundering,
					message);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			// A NumberFormatException reaching here can only come from x, y or z, since entry
			// parsing catches its own.
			return null;
		}
	}

	/**
	 * Writes ids first, then the flags in a fixed order, then the message. For example, ids [1,4]
	 * with blocking on and message "Hi" at (10,64,-3) in "world" give
	 * "10:64:-3:world:1;4;block=true;msg=Hi".
	 */
	public static String dataToString(Detector d) {
		String s = d.getX() + ":" + d.getY() + ":" + d.getZ() + ":" + d.getWorld().getName() + ":";
		String b = "";
		List<Integer> blocks = d.getBlocks();
		for (int i : blocks) {
			b += i + ";";
		}
		// Strips the trailing ';', for example "1;4;" becomes "1;4"; with no ids there is none.
		if (!blocks.isEmpty()) {
			b = b.substring(0, b.length() - 1);
		}
		if (d.isBlocking()) {
			b += ";block=true";
		}
		if (d.isRemoving()) {
			b += ";remove=true";
		}
		if (d.isLimited()) {
			b += ";limit=true";
		}
		if (d.isPitfall()){
			b+=";pit=true";
		}
		if (d.isDamaging()) {
			b += ";damage=true";
		}
		if (d.isLaunching()) {
			b += ";launch=true";
		}
		if (d.isBurning()) {
			b += ";fire=true";
		}
		if (d.isKilling()) {
			b += ";kill=true";
		}
		if (d.isHealing()) {
			b += ";heal=true"	;
		}
		if (d.isRepairing()) {
			b += ";repair=true";
		}
		if (d.isCheckingNone()) {
			b += ";none=true";
		}
		if (d.isCheckingHold()) {
			b += ";hold=true";
		}
		if (d.isAlways()) {
			b += ";always=true";
		}
		if (d.isThundering()) {
			b += ";thunder=true";
		}
		// An empty message is left out, so getMessage must not return null.
		if (d.getMessage().length() >= 1) {
			b += ";msg=" + d.getMessage();
		}
		// With no ids, the first flag needs no ';' before it.
		return s + b.replaceFirst("^;", "");
	}
}
