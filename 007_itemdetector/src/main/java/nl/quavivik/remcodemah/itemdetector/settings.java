/*
 * Holds the plugin's player-facing texts and three numbers as mutable statics, which other classes
 * read through getText and the three getters. Load reads
 * plugins/itemdetector/itemdetector.settings line by line and replaces a text whenever a line
 * msgN=value matches the allowed pattern. Texts not named in the file keep their built-in
 * defaults, and Load never changes the three numbers.
 */
package nl.quavivik.remcodemah.itemdetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class settings {

	/**
	 * getText returns this for any id outside 1 to 27, including 0 and 28, and no msg key sets it.
	 */
	static String error = "There was an error, but who knows what....";
	static String error1 = "Please add some itemID's on the other lines";
	static String error2 = "Make a framework first";
	static String error3 = "Add some proper itemID's first";
	static String error4 = "You don't have permissions for #block";
	static String error5 = "You don't have permissions for #remove";
	static String error6 = "You don't have permissions for #pit";
	static String error7 = "You don't have permissions for #damage";
	static String error8 = "You don't have permissions for #launch";
	static String error9 = "You don't have permissions for #fire";
	static String error10 = "You don't have permissions for #kill";
	static String error11 = "You don't have permissions for #heal";
	static String error12 = "You don't have permissions for #repair";
	static String error13 = "You don't have permissions for #thunder";
	static String error14 = "@limit and #remove isn't working together";
	static String error15 = "#pit and #block/#remove aren't working together";
	static String error16 = "#launch and #block/#pit won't work together";
	static String error17 = "#kill and #block/#pit/#damage/#launch/#fire doesn't  work together";
	static String error18 = "#heal and #damage/#fire/#kill won't work together";
	static String error19 = "#repair and #kill/#remove won't work together";
	static String error20 = "@none and #repair/@limit/#remove aren't working together";
	static String error21 = "@always and @limit/@all/@hold/@none/#remove won't work together";
	static String error22 = "Item Detector created";
	static String error23 = "Item Detector removed";
	static String error24 = "The force of the gate stops you from continueing.";
	static String error25 = "The force of the gate removed some items in your inventory";
	static String error26 = "No file found for the input of kit:filename";
	static String error27 = "No file found for the input of msg:filename";
	static String error28 = "";

	// ITEM
	static int launchspeed = 8;
	/**
	 * Callers double this before use, so 1 deals 2.
	 */
	static int damage = 1;
	/**
	 * Callers multiply this by 20 to get the player's fire ticks.
	 */
	static int fireticks = 8;

	// ERROR MESSAGES
	public static String getText(int id) {
		// Each id from 1 to 27 maps to the field with the same number, so getText(24) returns
		// error24; any other id falls through to the generic error.
		if (id == 1) {
			return error1;
		}
		if (id == 2) {
			return error2;
		}
		if (id == 3) {
			return error3;
		}
		if (id == 4) {
			return error4;
		}
		if (id == 5) {
			return error5;
		}
		if (id == 6) {
			return error6;
		}
		if (id == 7) {
			return error7;
		}
		if (id == 8) {
			return error8;
		}
		if (id == 9) {
			return error9;
		}
		if (id == 10) {
			return error10;
		}
		if (id == 11) {
			return error11;
		}
		if (id == 12) {
			return error12;
		}
		if (id == 13) {
			return error13;
		}
		if (id == 14) {
			return error14;
		}
		if (id == 15) {
			return error15;
		}
		if (id == 16) {
			return error16;
		}
		if (id == 17) {
			return error17;
		}
		if (id == 18) {
			return error18;
		}
		if (id == 19) {
			return error19;
		}
		if (id == 20) {
			return error20;
		}
		if (id == 21) {
			return error21;
		}
		if (id == 22) {
			return error22;
		}
		if (id == 23) {
			return error23;
		}
		if (id == 24) {
			return error24;
		}
		if (id == 25) {
			return error25;
		}
		if (id == 26) {
			return error26;
		}
		if (id == 27) {
			return error27;
		}

		return error;
	}

	public static int getLaunchSpeed() {
		return launchspeed;
	}

	public static int getDamage() {
		return damage;
	}

	public static int getFireTicks() {
		return fireticks;
	}

	// LOAD SETTINGS FROM FILE
	public static boolean Load() {

		// The relative path is resolved against the server process's working directory.
		File settingsFile = new File("plugins/itemdetector/itemdetector.settings");
		if (!settingsFile.exists()) {
			// A missing file returns false and leaves every default in place.
			return false;
		}
		String line = "";
		// try-with-resources closes the reader on both the normal path and the exception path.
		try (BufferedReader reader = new BufferedReader(new FileReader(settingsFile))) {

			while ((line = reader.readLine()) != null) {
				// Only lines shaped msgN=text using the listed characters or <null> are applied.
				// Others, such as ones with a colon or accented letters, are skipped without notice.
				if (line.matches("msg[0-9]+=([a-zA-Z0-9 ,.!?|/\\#$/(/)]|<null>)+")) {
					// <null> stands for nothing, so msgN=<null> blanks that text.
					if (line.contains("<null>")) {
						// Every <null> in the line is removed, even when it is mixed with other
						// text, so msg5=No<null>way becomes msg5=Noway.
						line = line.replace("<null>", "");
					}
					// The full key, including '=', is checked, so msg1= cannot match a msg10=
					// line; several checks run, but at most one can match a given line.
					if (line.startsWith("msg1=")) {
						// replaceFirst strips only the leading msgN= prefix; '=' is not in the
						// allowed set, so the value cannot contain another one.
						error1 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg2=")) {
						error2 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg3=")) {
						error3 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg4=")) {
						error4 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg5=")) {
						error5 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg6=")) {
						error6 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg7=")) {
						error7 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg8=")) {
						error8 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg9=")) {
						error9 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg10=")) {
						error10 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg11=")) {
						error11 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg12=")) {
						error12 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg13=")) {
						error13 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg14=")) {
						error14 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg15=")) {
						error15 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg16=")) {
						error16 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg17=")) {
						error17 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg18=")) {
						error18 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg19=")) {
						error19 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg20=")) {
						error20 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg21=")) {
						error21 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg22=")) {
						error22 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg23=")) {
						error23 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg24=")) {
						error24 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg25=")) {
						error25 = line.replaceFirst("msg[0-9]+=", "");
					}
					if (line.startsWith("msg26=")) {
						error26 = line.replaceFirst("msg[0-9]+=", "");
					}
					// Keys above 27, such as msg28=, pass the pattern but match none of these
					// checks and are ignored.
					if (line.startsWith("msg27=")) {
						error27 = line.replaceFirst("msg[0-9]+=", "");
					}

				}

			}
			// Returns true once the file has been read to the end, whether or not any line was
			// applied.
			return true;
		} catch (IOException e) {
			// A read error partway through returns false, but texts applied from earlier lines
			// stay changed.
			return false;
		}
	}
}
