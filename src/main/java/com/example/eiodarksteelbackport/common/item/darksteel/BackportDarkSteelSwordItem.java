/*
 * Sword variant of the dark steel items, extending SwordItem. Durability loss from use can be paid
 * from stored energy through the shared Empowered helper, and the upgrade summary and energy bar
 * work the same as on the other tools. Tier and attack modifiers go unchanged to the superclass.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class BackportDarkSteelSwordItem extends SwordItem implements IDarkSteelBackportItem {
    public BackportDarkSteelSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }
    /**
     * Returns SwordItem's own result with the target and attacker passed unchanged.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Only an increase is passed on, as the size of the step: a change from 0 to 1 offers 1. If it
     * is absorbed, the call returns without storing anything.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        int current = getDamage(stack);
        if (damage > current && IDarkSteelBackportItem.tryAbsorbToolDurabilityDamageWithPower(stack, damage - current)) return;
        super.setDamage(stack, damage);
    }

    /**
     * The dark steel lines are placed first, then SwordItem appends its own.
     */
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }

    /**
     * A new energy provider is created per stack; the passed nbt is unused.
     */
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    /**
     * Visibility, width and colour of the bar all come from DarkSteelEnergyBar.
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return DarkSteelEnergyBar.isVisible(stack);
    }

    @Override
    public int m_142158_(ItemStack stack) {
        return DarkSteelEnergyBar.width(stack);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return DarkSteelEnergyBar.color(stack);
    }
}
