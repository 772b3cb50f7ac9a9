package nl.quavivik.remcodemah.alarmmessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Keeps AlarmMessage.hm in plugins/AlarmMessage/data, one alarm sign per line.
 */
public class Data {
	/**
	 * Both paths are relative to the working directory.
	 */
	static File file = new File("plugins/AlarmMessage/data");
	static File folder = new File("plugins/AlarmMessage/");

	/**
	 * Adds the saved alarm signs to AlarmMessage.hm. The first run creates an empty file and counts
	 * as success. Lines that do not parse are skipped; an IOException returns false.
	 */
	public static boolean Load() {
		// On the first run the file is created empty and nothing is read.
		if (!file.exists()) {
			try {
				folder.mkdirs();
				file.createNewFile();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String s;
			while ((s = in.readLine()) != null) {
				// Line format is world:x:y:z:text; the text is the rest of the line, colons and all.
				String[] split = s.split(":", 5);
				try {
					Location location = new Location(Bukkit.getServer().getWorld(split[0]),
							Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]));
					AlarmMessage.hm.put(location, split[4]);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				}
			}
			in.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Rewrites the file with every alarm sign in AlarmMessage.hm.
	 */
	public static boolean Save() {
		// The whole file is rewritten, and an IOException returns false.
		folder.mkdirs();
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			for (Map.Entry<Location, String> alarm : AlarmMessage.hm.entrySet()) {
				Location l = alarm.getKey();
				// The casts cut toward zero: x 10.7 is saved as 10 and -3.7 as -3. The text may
				// hold colons, since Load splits at most five ways.
				out.write(l.getWorld().getName() + ":" + (int) l.getX() + ":" + (int) l.getY() + ":" + (int) l.getZ() + ":" + alarm.getValue());
				out.newLine();
			}
			out.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
}
