// Stand-in for the Minecraft server's Bukkit API: the one world, holding each block's type, data, sign lines and power.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.block.Block;

public class World {
    /** What the world holds at one spot; air (id 0) until something is set. */
    public static class Spot {
        public volatile int type;
        public volatile byte data;
        public final String[] lines = {"", "", "", ""};
        public volatile boolean powered;
    }

    private final String name;
    private final Map<String, Spot> spots = new ConcurrentHashMap<String, Spot>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Spot spot(int x, int y, int z) {
        return spots.computeIfAbsent(x + "," + y + "," + z, k -> new Spot());
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public int getBlockTypeIdAt(int x, int y, int z) {
        return spot(x, y, z).type;
    }

    public void strikeLightning(Location loc) {
        Logger.getLogger("Minecraft").info("Lightning struck at " + loc);
    }
}
