// Stand-in for the Minecraft server's Bukkit API: a block's redstone power changed.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
    public BlockRedstoneEvent(Block block) {
        super(block, null);
    }
}
