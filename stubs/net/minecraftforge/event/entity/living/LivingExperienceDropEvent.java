// Stand-in for Forge's LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingExperienceDropEvent extends LivingEvent {
    /**
     * Holds no experience amount, unlike Forge's, which handlers can read and change.
     */
    public LivingExperienceDropEvent(LivingEntity entity) {
        super(entity);
    }
}
