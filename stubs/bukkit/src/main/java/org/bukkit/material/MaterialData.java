// Stand-in for the Minecraft server's Bukkit API: a block's data byte (for a sign post, which way it faces).
package org.bukkit.material;

public class MaterialData {
    private final byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
