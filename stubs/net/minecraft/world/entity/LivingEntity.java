// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: equipment, attributes, effects, jumping.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final RandomSource random = RandomSource.m_216327_();
    protected boolean fallFlying;

    public LivingEntity(Level level) { super(level); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    /** Every attribute starts at its default value the first time it is asked for. */
    public AttributeInstance m_21051_(Attribute attribute) {
        // Never null here, unlike Minecraft, which returns null for an attribute the entity's type
        // does not have.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /**
     * Replaces any earlier instance outright, unlike Minecraft, which merges the two.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21255_() { return fallFlying; }

    public RandomSource m_217043_() { return random; }

    /**
     * Does nothing here, unlike Minecraft, which starts the arm swing.
     */
    public void m_21190_(InteractionHand hand) {
    }

    /** Jumps with vanilla's 0.42 upward speed, then lets Forge handlers change it. */
    public void m_6135_() {
        // Ignores jump boost, the block's jump factor and the sprint push that Minecraft adds.
        m_20334_(m_20184_().f_82479_, 0.42D, m_20184_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
}
