// Stand-in for Minecraft's ItemStack: an item id and a count, never changed once made.
package net.minecraft.world.item;

public record ItemStack(String item, int count) {
    @Override
    public String toString() {
        return count + " " + item;
    }
}
