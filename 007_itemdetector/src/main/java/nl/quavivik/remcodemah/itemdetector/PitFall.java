/*
 * The PitFall constructor performs the whole effect. It records the type ids of fourteen blocks,
 * clears them, and queues their restore through core.restoreLater, so a PitFall object holds no
 * state of its own. Positions are taken from d.getBlock(), the block now at the detector's saved
 * coordinates.
 */
package nl.quavivik.remcodemah.itemdetector;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Clears a 3x3 layer four blocks under the sign, plus a plus-shaped ring one block above that
 * layer's centre. Everything is restored 30 ticks (1.5 s) later, on the server's main thread.
 */
public class PitFall {

	public PitFall(Detector d) {

		// The centre of the layer, four blocks below the sign.
		final Block x2y2 = d.getBlock().getRelative(0, -4, 0);
		final Block x1y1 = x2y2.getRelative(-1, 0, -1);
		final Block x1y2 = x2y2.getRelative(-1, 0, 0);
		final Block x1y3 = x2y2.getRelative(-1, 0, 1);
		final Block x2y1 = x2y2.getRelative(0, 0, -1);
		final Block x2y3 = x2y2.getRelative(0, 0, 1);
		final Block x3y1 = x2y2.getRelative(1, 0, -1);
		final Block x3y2 = x2y2.getRelative(1, 0, 0);
		final Block x3y3 = x2y2.getRelative(1, 0, 1);
		final Block r1 = x2y2.getRelative(0, 1, 0);
		final Block r2 = r1.getRelative(1, 0, 0);
		final Block r3 = r1.getRelative(-1, 0, 0);
		final Block r4 = r1.getRelative(0, 0, 1);
		final Block r5 = r1.getRelative(0, 0, -1);
		// Ids are read before any change, so the restore puts back exactly what was there, air (0)
		// included.
		final int cx1y1 = x1y1.getTypeId();
		final int cx1y2 = x1y2.getTypeId();
		final int cx1y3 = x1y3.getTypeId();
		final int cx2y1 = x2y1.getTypeId();
		final int cx2y2 = x2y2.getTypeId();
		final int cx2y3 = x2y3.getTypeId();
		final int cx3y1 = x3y1.getTypeId();
		final int cx3y2 = x3y2.getTypeId();
		final int cx3y3 = x3y3.getTypeId();
		final int cr1 = r1.getTypeId();
		final int cr2 = r2.getTypeId();
		final int cr3 = r3.getTypeId();
		final int cr4 = r4.getTypeId();
		final int cr5 = r5.getTypeId();
		
		// When the centre and all four corners are already 0, nothing is cleared or scheduled. The
		// four edge blocks are not checked, so a layer that is solid only at its edges is left
		// alone.
		if ((x1y1.getTypeId() == 0) 
				&& (x1y3.getTypeId() == 0) 
				&& (x2y2.getTypeId() == 0) 
				&& (x3y1.getTypeId() == 0) 
				&& (x3y3.getTypeId() == 0)) {
			return;
		}
		if(cr1!=0){r1.setTypeId(0);}
		// A ring side is kept when the block above has the same type id; for example, cr2 = 5 with
		// 5 above it stays in place.
		if(cr2!=0 && r2.getRelative(BlockFace.UP).getTypeId()!= cr2){r2.setTypeId(0);}
		if(cr3!=0 && r3.getRelative(BlockFace.UP).getTypeId()!= cr3){r3.setTypeId(0);}
		if(cr4!=0 && r4.getRelative(BlockFace.UP).getTypeId()!= cr4){r4.setTypeId(0);}
		if(cr5!=0 && r5.getRelative(BlockFace.UP).getTypeId()!= cr5){r5.setTypeId(0);}
		// The nine layer blocks are cleared without any check.
		x1y1.setTypeId(0);
		x1y2.setTypeId(0);
		x1y3.setTypeId(0);
		x2y1.setTypeId(0);
		x2y2.setTypeId(0);
		x2y3.setTypeId(0);
		x3y1.setTypeId(0);
		x3y2.setTypeId(0);
		x3y3.setTypeId(0);
		// restore the original blocks after a short delay
		core.restoreLater(new Runnable() {
			public void run() {
				x1y1.setTypeId(cx1y1);
				x1y2.setTypeId(cx1y2);
				x1y3.setTypeId(cx1y3);
				x2y1.setTypeId(cx2y1);
				x2y2.setTypeId(cx2y2);
				x2y3.setTypeId(cx2y3);
				x3y1.setTypeId(cx3y1);
				x3y2.setTypeId(cx3y2);
				x3y3.setTypeId(cx3y3);
				// Every ring block is set back, including ones that were never cleared; those just
				// get their own id again.
				r1.setTypeId(cr1);
				r2.setTypeId(cr2);
				r3.setTypeId(cr3);
				r4.setTypeId(cr4);
				r5.setTypeId(cr5);
			}
		});
	}
}
