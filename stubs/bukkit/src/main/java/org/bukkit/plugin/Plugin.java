// Stand-in for the Minecraft server's Bukkit API: what the server knows of a plugin.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Server getServer();

    boolean isEnabled();
}
