/*
 * Holds one detector: the sign position as ints plus its world, the list of item ids, fifteen
 * flags and a message. Data builds detectors and writes them out, and the listeners read the open
 * block and the id filter. Because only coordinates are stored, getBlock, getOpenBlock and
 * getDetectorBlocks fetch the blocks from the world again on each call. setTorchId changes the two
 * blocks beside the sign and can queue a delayed change back through core.restoreLater.
 */
package nl.quavivik.remcodemah.itemdetector;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.block.Block;

public class Detector {
	int x;
	int y;
	int z;
	World world;
	List<Integer> blocks;
	boolean isBlocking;
	boolean isRemoving;
	boolean isLimited;
	boolean isPitfall;
	boolean isDamaging;
	boolean isLaunching;
	boolean isBurning;
	boolean isKilling;
	boolean isHealing;
	boolean isRepairing;
	boolean isCheckingNone;
	boolean isCheckingHold;
	boolean isAlways;
	boolean isThundering;
	/**
	 * An empty string means no message; dataToString then writes no msg entry.
	 */
	String message;

	public Detector(Block b, List<Integer> ids, boolean isBlocking, boolean isRemoving, boolean isLimited, boolean isPitFall, boolean isDamaging,
			boolean isLaunching, boolean isBurning, boolean isKilling, boolean isHealing, boolean isRepairing, boolean isCheckingNone,
			boolean isCheckingHold, boolean isAlways,boolean isThundering, String message) {
		blocks = new LinkedList<Integer>();
		x = b.getX();
		y = b.getY();
		z = b.getZ();
		world = b.getWorld();
		// Keeps the caller's list itself, so getBlocks returns that same list and later changes to
		// it show here.
		blocks = ids;
		this.isBlocking = isBlocking;
		this.isRemoving = isRemoving;
		this.isLimited = isLimited;
		this.isPitfall = isPitFall;
		this.isDamaging = isDamaging;
		this.isLaunching = isLaunching;
		this.isBurning = isBurning;
		this.isKilling = isKilling;
		this.isHealing = isHealing;
		this.isRepairing = isRepairing;
		this.isCheckingNone = isCheckingNone;
		this.isCheckingHold = isCheckingHold;
		this.isAlways = isAlways;
		this.isThundering=isThundering;
		this.message = message;
	}

	public boolean isBlocking() {
		return isBlocking;
	}

	public boolean isDamaging() {
		return isDamaging;
	}

	public boolean isRemoving() {
		return isRemoving;
	}
	
	public boolean isLimited() {
		return isLimited;
	}
	
	public boolean isPitfall() {
		return isPitfall;
	}

	public boolean isLaunching() {
		return isLaunching;
	}
	
	public boolean isBurning() {
		return isBurning;
	}
	
	public boolean isKilling() {
		return isKilling;
	}
	
	public boolean isHealing() {
		return isHealing;
	}
	
	public boolean isRepairing() {
		return isRepairing;
	}
	
	public boolean isCheckingNone() {
		return isCheckingNone;
	}

	public boolean isCheckingHold() {
		return isCheckingHold;
	}

	public boolean isAlways() {
		return isAlways;
	}
	
	public boolean isThundering() {
		return isThundering;
	}

	public String getMessage() {
		return message;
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

	public World getWorld() {
		return world;
	}

	public List<Integer> getBlocks() {
		return blocks;
	}
	
	/**
	 * The layout depends on the sign block's data value. With 4 or 12 it runs along z, with 0 or 8
	 * along x, and with any other value the list is empty. The top two rows are three wide and
	 * include the sign itself; the two rows below hold only the side blocks. For example, a sign
	 * at (10,64,5) with data 0 gives x 9 to 11 at y 64 and 63, then x 9 and 11 at y 62 and 61, all
	 * at z 5.
	 */
	public List<Block> getDetectorBlocks() {
	  List<Block> list = new LinkedList<Block>();
	  Block b = getBlock();
	  if((b.getData() == 4) || (b.getData() ==12)){
      list.add(b.getRelative(0, 0, -1));
      list.add(b.getRelative(0, 0, 0));
      list.add(b.getRelative(0, 0, 1));
      list.add(b.getRelative(0, -1, -1));
      list.add(b.getRelative(0, -1, 0));
      list.add(b.getRelative(0, -1, 1));
      list.add(b.getRelative(0, -2, -1));
      list.add(b.getRelative(0, -2, 1));
      list.add(b.getRelative(0, -3, -1));
      list.add(b.getRelative(0, -3, 1));
	    }
    if((b.getData() == 0) || (b.getData() ==8)){
      list.add(b.getRelative(-1, 0, 0));
      list.add(b.getRelative(0, 0, 0));
      list.add(b.getRelative(1, 0, 0));
      list.add(b.getRelative(-1, -1, 0));
      list.add(b.getRelative(0, -1, 0));
      list.add(b.getRelative(1, -1, 0));
      list.add(b.getRelative(-1, -2, 0));
      list.add(b.getRelative(1, -2, 0));
      list.add(b.getRelative(-1, -3, 0));
      list.add(b.getRelative(1, -3, 0));
    }
	  return list;
	}

	/**
	 * A linear search over the ids; an empty list never matches.
	 */
	public boolean isDetecting(int i) {
		for (int b : blocks) {
			if (b == i) {
				return true;
			}
		}
		return false;
	}

	public Block getBlock() {
		return world.getBlockAt(x, y, z);
	}

	/**
	 * Two blocks below the sign; both listeners measure player distance from this block.
	 */
	public Block getOpenBlock() {
		return world.getBlockAt(x, y-2, z);
	}

	/**
	 * Looks for a matching pair of type 50 or type 76 on both sides of the sign, first along z and
	 * then along x. If neither axis has a pair, nothing changes. With true the pair becomes 76 and
	 * is set back to 50 after 30 ticks (1.5 s) on the server's main thread; with false it becomes
	 * 50 at once.
	 */
	public void setTorchId(boolean open) {
		Block t1 = world.getBlockAt(x, y, z - 1);
		Block t2 = world.getBlockAt(x, y, z + 1);
		// A matching pair on the z axis is kept in t1 and t2 as found.
		if ((t1.getTypeId() == 50 && t2.getTypeId() == 50) || (t1.getTypeId() == 76 && t2.getTypeId() == 76)) {
		}
		else {
			t1 = world.getBlockAt(x - 1, y, z);
			t2 = world.getBlockAt(x + 1, y, z);
			if ((t1.getTypeId() == 50 && t2.getTypeId() == 50) || (t1.getTypeId() == 76 && t2.getTypeId() == 76)) {
			}
			else {
				return;
			}
		}
		// Final copies so the anonymous restore can use the blocks.
		final Block to1 = t1;
		final Block to2 = t2;
		if (open) {
			t1.setTypeId(76);
			t2.setTypeId(76);
			// switch the torches back after a short delay
			core.restoreLater(new Runnable() {
				public void run() {
					to1.setTypeId(50);
					to2.setTypeId(50);
					// The delayed restore sets data 5 after its type change as well.
					to1.setData((byte)5);
					to2.setData((byte)5);
				}
			});
		}
		else{
			t1.setTypeId(50);
			t2.setTypeId(50);
		}
		// Runs in both branches, so data 5 is set right after every immediate type change.
		t1.setData((byte)5);
		t2.setData((byte)5);
	}
}
