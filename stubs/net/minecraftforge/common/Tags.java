// Stand-in for Forge 47's net.minecraftforge.common.Tags: the forge tags this mod names.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Tags {
    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> ORES =
                TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "ores"));
    }

    private Tags() {
    }
}
