/*
 * Reacts to each player move by finding the registered detector whose open block is the block at
 * the player's eye, then deciding from the player's items and the detector's flags whether it
 * triggers. A detector whose frame is no longer found is dropped from core.detectors instead. When
 * triggered, enabled effects run in a fixed order: blocking, item removal, repair, healing,
 * lightning, killing, fire, damage, pitfall, launching and a message. Texts and the launch, damage
 * and fire numbers come from the static settings class, and the result is finally passed to the
 * detector's torch.
 */
package nl.quavivik.remcodemah.itemdetector;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class playerListener implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		Block openBlock = player.getEyeLocation().getBlock();
		boolean openedGate = false;
		Detector detect = null;
		// The loop has no break, so if several detectors share the eye block, the last one in
		// iteration order is used.
		Iterator<Detector> iterator = core.detectors.iterator();
		while (iterator.hasNext()) {
			Detector pos = iterator.next();
			if (pos.getWorld().equals(openBlock.getWorld()) && pos.getOpenBlock().getX() == openBlock.getX()) {
				if (pos.getOpenBlock().getY() == openBlock.getY()) {
					if (pos.getOpenBlock().getZ() == openBlock.getZ()) {
						openedGate = true;
						detect = pos;
					}
				}
			}
		}
		// A move whose eye block matches no detector does nothing more.
		if (!openedGate) {
			return;
		}

		// The gate counts as intact if a frame is found in either the north or the south
		// orientation; otherwise the detector is removed and no effect runs for this move.
		if (signListener.detectFrame(detect.getBlock(), "north") || signListener.detectFrame(detect.getBlock(), "south")) {
		} else {
			player.sendMessage("It seems the gate is destroyed, removing from data");
			core.detectors.remove(detect);
			return;
		}
		// The same three rules are applied to every stack checked: in normal mode any listed item
		// triggers, in limited mode any unlisted item triggers, and in none mode any item at all
		// sets the flag, which is inverted further down.
		boolean openTheGate = false;
		// get items in inventory & armor
		if (!detect.isCheckingHold()) {
			// Without hold checking, both the main inventory and the armor slots are scanned;
			// empty slots come back as null and are skipped.
			for (ItemStack mine : player.getInventory().getContents()) {
				if (mine == null) {
				} else if (mine.getTypeId() >= 1) {
					if (detect.isDetecting(mine.getTypeId()) && !detect.isLimited() && !detect.isCheckingNone()) {
						openTheGate = true;
					}
					if (!detect.isDetecting(mine.getTypeId()) && detect.isLimited() && !detect.isCheckingNone()) {
						openTheGate = true;
					}
					if (detect.isCheckingNone() && mine.getTypeId() != 0) {
						openTheGate = true;
					}
				}
			}
			for (ItemStack mine : player.getInventory().getArmorContents()) {
				if (mine == null) {
				} else if (mine.getTypeId() >= 1) {
					if (detect.isDetecting(mine.getTypeId()) && !detect.isLimited() && !detect.isCheckingNone()) {
						openTheGate = true;
					}
					if (!detect.isDetecting(mine.getTypeId()) && detect.isLimited() && !detect.isCheckingNone()) {
						openTheGate = true;
					}
					if (detect.isCheckingNone() && mine.getTypeId() != 0) {
						openTheGate = true;
					}
				}
			}
		}
		// get items in hand
		if (detect.isCheckingHold()) {
			// With hold checking, only the held stack is tested, using the same three rules.
			ItemStack mine = player.getItemInHand();
			if (detect.isDetecting(mine.getTypeId()) && !detect.isLimited() && !detect.isCheckingNone()) {
				openTheGate = true;
			}
			if (!detect.isDetecting(mine.getTypeId()) && detect.isLimited() && !detect.isCheckingNone()) {
				openTheGate = true;
			}
			if (detect.isCheckingNone() && mine.getTypeId() != 0) {
				openTheGate = true;
			}
		}

		// In none mode the result is flipped, so the gate triggers only when no item was seen; an
		// empty inventory gives false in the scan and true here.
		if (detect.isCheckingNone()) {
			if (openTheGate) {
				openTheGate = false;
			} else {
				openTheGate = true;
			}
		}

		// always triggered
		if (detect.isAlways()) {
			// This runs after the none-mode flip, so that flip cannot cancel always mode.
			openTheGate = true;
		}

		// block item
		if (detect.isBlocking() && openTheGate && !event.getPlayer().isInsideVehicle()) {
			// A player on foot is sent to a spot taken from the sign's block: 3 blocks lower,
			// centred in the block, then moved 2 blocks along an axis picked by the sign data,
			// with a matching yaw.
			BlockState signBlock = detect.getBlock().getState();
			if (signBlock instanceof Sign) {
				Sign checkSign = (Sign) signBlock;
				Location newto = checkSign.getBlock().getLocation();
				newto.setY(newto.getY() - 3);
				newto.setX(newto.getX() + 0.5);
				newto.setZ(newto.getZ() + 0.5);
				// Example: for data 0, a sign at (10, 64, 20) gives (10.5, 61, 22.5) with yaw 0;
				// data values other than 0, 4, 8 and 12 keep the centred spot under the sign.
				if (checkSign.getData().getData() == 0) {

					newto.setZ(newto.getZ() + 2);
					newto.setYaw(0.0F);
				}

				if (checkSign.getData().getData() == 4) {

					newto.setX(newto.getX() - 2);
					newto.setYaw(270.0F);
				}
				if (checkSign.getData().getData() == 8) {

					newto.setZ(newto.getZ() - 2);
					newto.setYaw(180.0F);
				}
				if (checkSign.getData().getData() == 12) {

					newto.setX(newto.getX() + 2);
					newto.setYaw(90.0F);
				}

				event.getPlayer().teleport(newto);
				event.setCancelled(true);
				event.setTo(newto);
				// An empty text 24, set through msg24=<null>, turns this notice off.
				if (settings.getText(24).length() >= 1) {
					event.getPlayer().sendMessage(settings.getText(24));
				}
			}
		}
		// block item
		if (detect.isBlocking() && openTheGate && event.getPlayer().isInsideVehicle()) {
			// For a player in a vehicle, horizontal velocity is reversed (x - 2x = -x) and scaled
			// by 0.3, so (0.5, 0, -0.2) becomes (-0.15, 0, 0.06).
			Vehicle veh = event.getPlayer().getVehicle();
			Vector newvelo = veh.getVelocity();
			newvelo.setX(newvelo.getX() - (newvelo.getX() * 2D));
			newvelo.setZ(newvelo.getZ() - (newvelo.getZ() * 2D));
			veh.setVelocity(newvelo.multiply(0.3D));
			// The notice is sent only when the detector has no message of its own longer than one
			// character and the X coordinate, truncated to an int, changed on this move.
			if (settings.getText(24).length() >= 1 && detect.getMessage().length() <= 1 && (int) event.getFrom().getX() != (int) event.getTo().getX()) {
				event.getPlayer().sendMessage(settings.getText(24));
			}
		}
		// remove item
		if (detect.isRemoving() && openTheGate) {
			for (int i : detect.getBlocks()) {
				// Only IDs inside these ranges are looked up; remove takes every stack of that
				// material from the inventory.
				if ((i >= 0 && i <= 95) || (i >= 256 && i <= 357) || i == 2256 || i == 2257) {
					if (event.getPlayer().getInventory().contains(i)) {
						event.getPlayer().getInventory().remove(Material.getMaterial(i));
					}
				}
			}
			if (settings.getText(25).length() >= 1 && detect.getMessage().length() <= 1 && (int) event.getFrom().getX() != (int) event.getTo().getX()) {
				event.getPlayer().sendMessage(settings.getText(25));
			}
		}
		// repair item
		if (detect.isRepairing() && openTheGate) {
			for (ItemStack mine : event.getPlayer().getInventory().getContents()) {
				// Each worn stack of a detected type gets durability 0 and is written back into
				// the first slot holding an equal stack.
				if (mine != null && detect.isDetecting(mine.getTypeId()) && mine.getDurability() > 0) {
					mine.setDurability((short) 0);
					event.getPlayer().getInventory().setItem(event.getPlayer().getInventory().first(mine), mine);
				}
			}
		}
		// heal player
		if (detect.isHealing() && openTheGate) {
			event.getPlayer().setFireTicks(0);
			event.getPlayer().setHealth(20);
		}
		// thunder
		if (detect.isThundering() && openTheGate) {
			event.getPlayer().getWorld().strikeLightning(event.getPlayer().getLocation());
		}
		// kill
		if (detect.isKilling() && openTheGate) {
			event.getPlayer().damage(200);
		}
		// fire
		if (detect.isBurning() && openTheGate && event.getPlayer().getFireTicks() <= 10) {
			event.getPlayer().setFireTicks(settings.getFireTicks() * 20);
		}
		// damage
		if (detect.isDamaging() && openTheGate) {
			// The setting is doubled, so the default 1 deals 2.
			event.getPlayer().damage((settings.getDamage() * 2));
		}
		// pit
		if (detect.isPitfall() && openTheGate) {
			// A new PitFall is created on each move that triggers the gate.
			new PitFall(detect);
		}
		// launch
		if (detect.isLaunching() && openTheGate && !event.getPlayer().isInsideVehicle()) {
			Location playerLoc = player.getLocation().clone();
			Vector speed = player.getVelocity();
			speed.setX(0);
			speed.setZ(0);
			// The horizontal look direction is normalized, so the added push has exactly the
			// launch speed (default 8) whatever the pitch, and vertical velocity is kept.
			Vector add = new Vector(playerLoc.getDirection().getX() * 10, 0, playerLoc.getDirection().getZ() * 10).normalize();
			speed = speed.add(add.multiply(settings.getLaunchSpeed()));
			player.setVelocity(speed);
		}
		// A vehicle is sped up once, on the move that takes it out of the gate's block, not on every move
		// inside it.
		if (detect.isLaunching() && openTheGate && event.getPlayer().isInsideVehicle()
				&& (event.getFrom().getBlockX() != event.getTo().getBlockX() || event.getFrom().getBlockZ() != event.getTo().getBlockZ())) {
			// The vehicle's current velocity is multiplied by the launch speed, so the default 8
			// makes it eight times faster.
			event.getPlayer().getVehicle().setVelocity(player.getVehicle().getVelocity().multiply(settings.getLaunchSpeed()));
		}

		// message player
		if (detect.getMessage().length() >= 1 && openTheGate && (int) event.getFrom().getX() != (int) event.getTo().getX()) {
			player.sendMessage(detect.getMessage());
		}

		// toggle torch
		detect.setTorchId(openTheGate);
	}

}
