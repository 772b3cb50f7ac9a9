// Stand-in for the Minecraft server's Bukkit API: a stack of items of one type.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final int type;
    private final int amount;
    private short durability;

    public ItemStack(Material material, int amount) {
        this(material.getId(), amount, (short) 0);
    }

    public ItemStack(int type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public int getTypeId() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack s = (ItemStack) o;
        return type == s.type && amount == s.amount && durability == s.durability;
    }

    @Override
    public int hashCode() {
        return (type * 31 + amount) * 31 + durability;
    }

    @Override
    public String toString() {
        return type + "x" + amount + (durability != 0 ? " worn " + durability : "");
    }
}
