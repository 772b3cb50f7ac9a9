// Stand-in for the Minecraft server's Bukkit API: the static way to the running server.
package org.bukkit;

public final class Bukkit {
    /**
     * Each new Server replaces this value; Bukkit lets it be set once only.
     */
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }
}
