// Stand-in for Minecraft's LivingEntity: whatever can die, a player or a mob.
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
