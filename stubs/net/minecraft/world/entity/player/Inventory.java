// Stand-in for Minecraft's player Inventory: a list of item stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public ListTag save(ListTag list) {
        list.addAll(items);
        return list;
    }

    public void load(ListTag list) {
        items.clear();
        items.addAll(list);
    }
}
