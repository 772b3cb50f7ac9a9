// Stand-in for the Minecraft server's Bukkit API: a player in the one world. What he is sent is printed and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    public final List<String> messages = new CopyOnWriteArrayList<String>();
    private final Server server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions = Collections.synchronizedSet(new HashSet<String>());
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private int health = 20;
    private int fireTicks;
    private Vector velocity = new Vector(0, 0, 0);
    private Vehicle vehicle;

    public Player(Server server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public boolean isOp() {
        return op;
    }

    public void grant(String node) {
        permissions.add(node);
    }

    /** From the granted nodes alone. */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        Location eye = location.clone();
        eye.setY(eye.getY() + 1.62);
        return eye;
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** The blocks along the look direction, up to the first one not transparent (only air with null) or maxDistance. */
    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        List<Block> sight = new ArrayList<Block>();
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection();
        for (double d = 0; d <= maxDistance; d += 0.05) {
            Block b = new Location(eye.getWorld(), eye.getX() + dir.getX() * d, eye.getY() + dir.getY() * d, eye.getZ() + dir.getZ() * d).getBlock();
            Block last = sight.isEmpty() ? null : sight.get(sight.size() - 1);
            if (last != null && last.getX() == b.getX() && last.getY() == b.getY() && last.getZ() == b.getZ()) {
                continue;
            }
            sight.add(b);
            if (transparent == null ? b.getTypeId() != 0 : !transparent.contains((byte) b.getTypeId())) {
                break;
            }
        }
        return sight;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Slot 0; an empty hand is an item of id 0. */
    public ItemStack getItemInHand() {
        ItemStack hand = inventory.getContents()[0];
        return hand != null ? hand : new ItemStack(0, 0, (short) 0);
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void damage(int amount) {
        health = Math.max(0, health - amount);
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }
}
