// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: the sounds this mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11677_ = SoundEvent.m_262824_(new ResourceLocation("item.armor.equip_iron"));
    public static final SoundEvent f_11679_ = SoundEvent.m_262824_(new ResourceLocation("item.armor.equip_netherite"));
    public static final SoundEvent f_11955_ = SoundEvent.m_262824_(new ResourceLocation("item.hoe.till"));

    private SoundEvents() {
    }
}
