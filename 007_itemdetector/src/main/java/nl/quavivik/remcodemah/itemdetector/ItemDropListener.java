/*
 * Cancels player actions near detectors. Both handlers skip events that are already cancelled and
 * only check detectors in the player's world whose open block is within 4 blocks of the player's
 * eyes. A drop is cancelled when the item passes the detector's id filter and the player's line of
 * sight, up to 30 blocks, crosses the detector's x and z column at any height. An interact that is
 * not a left click is cancelled when that line of sight crosses the open block or the block below
 * it.
 */
package nl.quavivik.remcodemah.itemdetector;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ItemDropListener implements Listener {

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		if (event.isCancelled()) {
			return;
		}
		ItemStack s = event.getItemDrop().getItemStack();
		detectors: for (Detector d : core.detectors) {
			// The distance is straight-line, measured from the open block's corner to the eye
			// position.
			if (d.getWorld().equals(event.getPlayer().getWorld()) && d.getOpenBlock().getLocation().toVector().distance(event.getPlayer().getEyeLocation().toVector()) <= 4) {
				boolean hasContent = false;
				// The two checks make isLimited invert the list. With ids [1,4] and limited off,
				// dropping 4 matches; with limited on, dropping 3 matches and dropping 4 does not.
				if ((d.isDetecting(s.getTypeId())) && (!d.isLimited())) {
					hasContent = true;
				}
				if ((!d.isDetecting(s.getTypeId())) && (d.isLimited())) {
					hasContent = true;
				}
				if(!hasContent){continue detectors;}
				for (Block b : event.getPlayer().getLineOfSight(null, 30)) {
					if (b.getX() == d.getX() && b.getZ() == d.getZ()) {
						event.setCancelled(true);
						// Moves on to the next detector; later matches only cancel the event
						// again.
						continue detectors;
					}
				}

			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.isCancelled()) {
			return;
		}
		if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			return;
		}
		if (event.getAction().equals(Action.LEFT_CLICK_AIR)) {
			return;
		}
		detectors: for (Detector d : core.detectors) {
			if (d.getWorld().equals(event.getPlayer().getWorld()) && d.getOpenBlock().getLocation().toVector().distance(event.getPlayer().getEyeLocation().toVector()) <= 4) {
				for (Block b : event.getPlayer().getLineOfSight(null, 30)) {
					// Unlike the drop check, the height must also equal the open block's y or the
					// y one below it.
					if ((b.getX() == d.getX() && b.getZ() == d.getZ())
							&& (b.getY() == d.getOpenBlock().getY() || b.getY() == d.getOpenBlock().getY() - 1)) {
						event.setCancelled(true);
						continue detectors;
					}
				}
			}
		}
	}
}
