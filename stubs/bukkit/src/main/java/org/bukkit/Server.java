// Stand-in for the Minecraft server's Bukkit API: the running server, with its one world "world", its players and
// plugins, and what players and the world do there, each fired as its event through the plugin manager.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private static final Logger LOG = Logger.getLogger("Minecraft");

    static {
        // the server's console: what plugins log is printed and kept in the running server's log
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] " + record.getMessage();
                System.out.println(line);
                Bukkit.getServer().log.add(line);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public final List<String> log = new CopyOnWriteArrayList<String>();
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new ConcurrentHashMap<String, Player>();

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** The online player of that name, in any case, or null. */
    public Player getPlayer(String name) {
        // Only the whole name, in any case, matches here; the real server also accepts the start
        // of a name.
        return players.get(name.toLowerCase());
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    /** Loads every plugin (a jar or a classes folder); enable() then enables them all. */
    public void load(File... files) throws Exception {
        for (File file : files) {
            pluginManager.loadPlugin(file);
        }
    }

    public void enable() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(plugin);
        }
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** The player joins, standing at 0.5 64 0.5. */
    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op, new Location(world, 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** A chat command such as "/BLC me" goes to the plugin whose plugin.yml declares it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        // A leading slash is dropped here; Bukkit's dispatchCommand takes the line without it.
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            for (String name : plugin.getDescription().getCommands()) {
                if (plugin.isEnabled() && name.equalsIgnoreCase(words[0])) {
                    return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    public Block set(int x, int y, int z, int type, int data) {
        Block block = world.getBlockAt(x, y, z);
        block.setTypeId(type);
        block.setData((byte) data);
        return block;
    }

    /** The block is put there, and taken back if the event is cancelled. */
    public BlockPlaceEvent place(Player player, int x, int y, int z, int type, int data) {
        Block block = world.getBlockAt(x, y, z);
        int oldType = block.getTypeId();
        byte oldData = block.getData();
        set(x, y, z, type, data);
        BlockPlaceEvent event = pluginManager.callEvent(new BlockPlaceEvent(block, player));
        if (event.isCancelled()) {
            set(x, y, z, oldType, oldData);
        }
        return event;
    }

    public BlockBreakEvent breakBlock(Player player, int x, int y, int z) {
        BlockBreakEvent event = pluginManager.callEvent(new BlockBreakEvent(world.getBlockAt(x, y, z), player));
        if (!event.isCancelled()) {
            event.getBlock().setTypeId(0);
        }
        return event;
    }

    /** player null: fire with no player, as from lava or lightning. */
    public BlockIgniteEvent ignite(Player player, int x, int y, int z) {
        BlockIgniteEvent event = pluginManager.callEvent(new BlockIgniteEvent(world.getBlockAt(x, y, z), player));
        if (!event.isCancelled()) {
            event.getBlock().setTypeId(51);
        }
        return event;
    }

    /** A sign post (63) with that data is put there; its lines are written as the event leaves them. */
    public SignChangeEvent sign(Player player, int x, int y, int z, int data, String... lines) {
        Block block = set(x, y, z, 63, data);
        // A sign has four lines; those not written are empty.
        String[] signLines = {"", "", "", ""};
        System.arraycopy(lines, 0, signLines, 0, Math.min(lines.length, 4));
        SignChangeEvent event = pluginManager.callEvent(new SignChangeEvent(block, player, signLines));
        if (!event.isCancelled()) {
            System.arraycopy(event.getLines(), 0, world.spot(x, y, z).lines, 0, 4);
        }
        return event;
    }

    public BlockRedstoneEvent power(int x, int y, int z) {
        world.spot(x, y, z).powered = true;
        return pluginManager.callEvent(new BlockRedstoneEvent(world.getBlockAt(x, y, z)));
    }

    /** The player ends at the event's destination, unless it is cancelled. */
    public PlayerMoveEvent move(Player player, Location to) {
        PlayerMoveEvent event = pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
        if (!event.isCancelled()) {
            player.teleport(event.getTo());
        }
        return event;
    }

    /** Drops the first stack of that type the player carries (null if none); it leaves him unless cancelled. */
    public PlayerDropItemEvent drop(Player player, int type) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getTypeId() == type) {
                PlayerDropItemEvent event = pluginManager.callEvent(new PlayerDropItemEvent(player, new Item(contents[i])));
                if (!event.isCancelled()) {
                    contents[i] = null;
                }
                return event;
            }
        }
        return null;
    }

    public PlayerInteractEvent interact(Player player, Action action) {
        return pluginManager.callEvent(new PlayerInteractEvent(player, action));
    }
}
