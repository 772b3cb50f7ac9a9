// Stand-in for the Minecraft server's Bukkit API: plugins' delayed tasks, run on the server's main thread, a tick
// being 50 ms.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** Each waiting task: when it is due (ms), what it runs and whose it is. */
    private final List<Object[]> tasks = new CopyOnWriteArrayList<Object[]>();
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {System.currentTimeMillis() + delay * 50, task, plugin});
        return ++lastId;
    }

    /** A plugin's waiting tasks are dropped when it is disabled. */
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t[2] == plugin);
    }

    /** The main thread's ticks for ms: each task runs in the first tick at or after it is due. */
    public void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            for (Object[] t : tasks) {
                if ((Long) t[0] <= System.currentTimeMillis() && tasks.remove(t)) {
                    ((Runnable) t[1]).run();
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return;
            }
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
