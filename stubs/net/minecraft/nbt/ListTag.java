// Stand-in for Minecraft's ListTag: here a plain list of item stacks.
package net.minecraft.nbt;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

public class ListTag extends ArrayList<ItemStack> {
}
