// Stand-in for the Minecraft server's Bukkit API: the state of a sign block (post 63 or wall sign 68).
package org.bukkit.block;

public class Sign extends BlockState {
    public Sign(Block block) {
        super(block);
    }
}
