// Stand-in for Forge 47's net.minecraftforge.event.entity.EntityTeleportEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityTeleportEvent extends EntityEvent {
    public EntityTeleportEvent(Entity entity) { super(entity); }

    public static class EnderEntity extends EntityTeleportEvent {
        /**
         * Target coordinates are dropped here; Forge keeps and exposes them.
         */
        public EnderEntity(LivingEntity entity, double targetX, double targetY, double targetZ) { super(entity); }
    }
}
