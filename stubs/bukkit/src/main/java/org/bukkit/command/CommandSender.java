// Stand-in for the Minecraft server's Bukkit API: whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
