// Stand-in for the Minecraft server's Bukkit API: a block is set alight, by a player or not (lava, lightning).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIgniteEvent extends BlockEvent {
    public BlockIgniteEvent(Block block, Player player) {
        super(block, player);
    }
}
