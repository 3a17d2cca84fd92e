// Stand-in for Forge 47's net.minecraftforge.event.entity.living.LivingFallEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    private float distance;

    /**
     * damageMultiplier is dropped here, unlike Forge, which exposes it.
     */
    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
    }

    public float getDistance() { return distance; }

    public void setDistance(float distance) { this.distance = distance; }
}
