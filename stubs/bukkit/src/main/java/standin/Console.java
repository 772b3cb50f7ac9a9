// Stand-in for the Minecraft server's Bukkit API: the server's console. It starts the stand-in server
// with the plugin jars given as arguments, then reads one command a line from standard input, acting
// as players and the world would.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class Console {
    /** The server console itself as a command sender ("-" in place of a player's name). */
    private static final CommandSender CONSOLE = message -> System.out.println("[console] " + message);
    /**
     * Server here is a class built with new and driven by this console, which calls join, place,
     * breakBlock, ignite, sign, power, move and drop on it; in Bukkit, Server is an interface that
     * only the running Minecraft server implements, so plugins cannot construct one.
     */
    private final Server server = new Server();
    private final World world = server.getWorld("world");

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        for (String jar : args) {
            console.server.load(new File(jar));
        }
        console.server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            console.server.getScheduler().runFor(0);
            if (!line.trim().isEmpty()) {
                try {
                    System.out.println(console.run(line.trim()));
                } catch (RuntimeException e) {
                    System.out.println("Can't read \"" + line.trim() + "\": " + e);
                }
            }
        }
        console.server.stop();
        System.exit(0);
    }

    private String run(String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join":
                Player joined = server.join(w[1], w.length > 2 && w[2].equals("op"));
                return w[1] + " joined at " + joined.getLocation();
            case "grant":
                for (String node : Arrays.copyOfRange(w, 2, w.length)) {
                    player(w[1]).grant(node);
                }
                return w[1] + " granted " + (w.length - 2) + " node(s)";
            case "chat":
                String command = line.split("\\s+", 3)[2];
                boolean handled = server.dispatchCommand(w[1].equals("-") ? CONSOLE : player(w[1]), command);
                return w[1] + " sent " + command + (handled ? "" : " (not handled)");
            case "set":
                return block(server.set(i(w[1]), i(w[2]), i(w[3]), i(w[4]), w.length > 5 ? i(w[5]) : 0));
            case "place":
                return atBlock(w[0], server.place(player(w[1]), i(w[2]), i(w[3]), i(w[4]), i(w[5]), w.length > 6 ? i(w[6]) : 0));
            case "break":
                return atBlock(w[0], server.breakBlock(player(w[1]), i(w[2]), i(w[3]), i(w[4])));
            case "ignite":
                return atBlock(w[0], server.ignite(w[1].equals("-") ? null : player(w[1]), i(w[2]), i(w[3]), i(w[4])));
            case "sign":
                String[] lines = line.split("\\s+", 7)[6].split("\\|", -1);
                return atBlock(w[0], server.sign(player(w[1]), i(w[2]), i(w[3]), i(w[4]), i(w[5]), lines));
            case "power":
                return "redstone event at " + block(server.power(i(w[1]), i(w[2]), i(w[3])).getBlock());
            case "move":
                Player mover = player(w[1]);
                Location to = new Location(world, d(w[2]), d(w[3]), d(w[4]), w.length > 6 ? (float) d(w[5]) : 0, w.length > 6 ? (float) d(w[6]) : 0);
                return result("move", server.move(mover, to)) + ", " + w[1] + " at " + mover.getLocation();
            case "give":
                player(w[1]).getInventory().addItem(new ItemStack(i(w[2]), w.length > 3 ? i(w[3]) : 1, (short) (w.length > 4 ? i(w[4]) : 0)));
                return status(player(w[1]));
            case "drop":
                Event drop = server.drop(player(w[1]), i(w[2]));
                return drop == null ? w[1] + " carries no " + w[2] : result("drop", drop);
            case "interact":
                return result("interact", server.interact(player(w[1]), Action.valueOf(w[2])));
            case "ride":
                // Vehicle here is a class made directly from a velocity vector and handed to
                // setVehicle; in Bukkit, Vehicle is an interface for entities spawned into a
                // world, and it cannot be constructed with new.
                player(w[1]).setVehicle(new Vehicle(new Vector(d(w[2]), 0, d(w[3]))));
                return w[1] + " sits in a vehicle";
            case "status":
                return status(player(w[1]));
            case "block":
                return block(world.getBlockAt(i(w[1]), i(w[2]), i(w[3])));
            case "wait":
                server.getScheduler().runFor(Long.parseLong(w[1]));
                return "waited " + w[1] + " ms";
            default:
                return "Unknown command \"" + w[0] + "\"";
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static String result(String what, Event event) {
        return what + " " + (event.isCancelled() ? "cancelled" : "allowed");
    }

    private String atBlock(String what, BlockEvent event) {
        return result(what, event) + ", " + block(event.getBlock());
    }

    private String block(Block b) {
        World.Spot spot = world.spot(b.getX(), b.getY(), b.getZ());
        return "block " + b.getX() + " " + b.getY() + " " + b.getZ() + ": id " + spot.type + " data " + spot.data
                + (b.getState() instanceof Sign ? " lines " + String.join("|", spot.lines) : "");
    }

    private String status(Player p) {
        String vehicle = p.isInsideVehicle() ? " vehicle velocity " + p.getVehicle().getVelocity() : "";
        return p.getName() + " at " + p.getLocation() + " health " + p.getHealth() + " fire " + p.getFireTicks()
                + " velocity " + p.getVelocity() + vehicle + " inventory" + slots(p.getInventory().getContents())
                + " armor" + slots(p.getInventory().getArmorContents());
    }

    private static String slots(ItemStack[] items) {
        StringBuilder s = new StringBuilder();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                s.append(' ').append(slot).append(':').append(items[slot]);
            }
        }
        return s.toString();
    }
}
