// Stand-in for the Minecraft server's Bukkit API: a player's 36 slots (slot 0 in hand; empty slots are null) and 4 armour slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];

    /** The slots themselves, not a copy. */
    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack[] getArmorContents() {
        return armor;
    }

    public boolean contains(int type) {
        for (ItemStack s : contents) {
            if (s != null && s.getTypeId() == type) {
                return true;
            }
        }
        return false;
    }

    /** Takes every stack of that type. */
    public void remove(Material material) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getTypeId() == material.getId()) {
                contents[i] = null;
            }
        }
    }

    /** The first slot holding an equal stack, or -1. */
    public int first(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(contents[i])) {
                return i;
            }
        }
        return -1;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Each stack goes into the first free slot; with none free it is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    contents[i] = item;
                    break;
                }
            }
        }
    }
}
