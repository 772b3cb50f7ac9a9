// Stand-in for the Minecraft server's Bukkit API: one spot of the world, read and written through the world.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getTypeId() {
        return world.spot(x, y, z).type;
    }

    public byte getData() {
        return world.spot(x, y, z).data;
    }

    /** A new type starts with data 0; a block that is no sign any more loses its lines. */
    public boolean setTypeId(int type) {
        World.Spot spot = world.spot(x, y, z);
        spot.type = type;
        spot.data = 0;
        if (type != 63 && type != 68) {
            Arrays.fill(spot.lines, "");
        }
        return true;
    }

    public void setData(byte data) {
        world.spot(x, y, z).data = data;
    }

    public BlockState getState() {
        int type = getTypeId();
        return type == 63 || type == 68 ? new Sign(this) : new BlockState(this);
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    public boolean isBlockPowered() {
        return world.spot(x, y, z).powered;
    }

    /** Powered through one of the six blocks around it. */
    public boolean isBlockIndirectlyPowered() {
        for (int[] d : new int[][] {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
            if (getRelative(d[0], d[1], d[2]).isBlockPowered()) {
                return true;
            }
        }
        return false;
    }
}
