// Stand-in for Forge's LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDropsEvent extends LivingEvent {
    /**
     * Carries no drops list, unlike Forge's, whose getDrops handlers can edit.
     */
    public LivingDropsEvent(LivingEntity entity) {
        super(entity);
    }
}
