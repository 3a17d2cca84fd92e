// Stand-in for Forge 47's net.minecraftforge.common.ForgeMod: its player attributes.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION =
            new RegistryObject<>(new ResourceLocation("forge", "step_height_addition"), new Attribute(0.0D));
    public static final RegistryObject<Attribute> SWIM_SPEED =
            new RegistryObject<>(new ResourceLocation("forge", "swim_speed"), new Attribute(1.0D));

    private ForgeMod() {
    }
}
