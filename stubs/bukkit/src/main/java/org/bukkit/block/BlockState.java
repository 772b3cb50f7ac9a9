// Stand-in for the Minecraft server's Bukkit API: a block's type and data as they were when it was read.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
    private final Block block;
    private final MaterialData data;

    public BlockState(Block block) {
        this.block = block;
        this.data = new MaterialData(block.getData());
    }

    public Block getBlock() {
        return block;
    }

    public MaterialData getData() {
        return data;
    }
}
