// Stand-in for the Minecraft server's Bukkit API: a block or item type, known by its id.
package org.bukkit;

public final class Material {
    public static final Material SIGN = new Material(323);

    private final int id;

    private Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        // Every id gives a Material here; Bukkit gives null for an unknown id.
        return id == SIGN.id ? SIGN : new Material(id);
    }

    public int getId() {
        return id;
    }
}
