// Stand-in for the Permissions plugin: answers a player's nodes from those granted him on the server.
package com.nijiko.permissions;

import org.bukkit.entity.Player;

public class PermissionHandler {
    public boolean has(Player player, String node) {
        return player.hasPermission(node);
    }
}
