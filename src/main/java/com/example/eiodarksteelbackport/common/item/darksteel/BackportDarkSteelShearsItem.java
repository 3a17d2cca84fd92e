/*
 * Shears that use the dark steel upgrade data on each stack. Durability loss can be paid from
 * stored energy, tooltips gain upgrade lines, and the durability bar is drawn by
 * DarkSteelEnergyBar. setDamage sends each rise in damage through the shared absorption helper on
 * IDarkSteelBackportItem and falls back to ShearsItem when nothing is absorbed.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class BackportDarkSteelShearsItem extends ShearsItem implements IDarkSteelBackportItem {
    public BackportDarkSteelShearsItem(Item.Properties properties) {
        super(properties);
    }
    /**
     * Passes straight through to ShearsItem with the same arguments, so the result is the
     * superclass's.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return super.m_6813_(stack, level, state, pos, miningEntity);
    }

    /**
     * Only a rise in damage is offered for absorption, and only the difference: damage 10 going to
     * 13 passes 3, and if that is absorbed the stack stays at 10. Lower values such as repairs
     * always reach the superclass.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        int current = getDamage(stack);
        if (damage > current && IDarkSteelBackportItem.tryAbsorbToolDurabilityDamageWithPower(stack, damage - current)) return;
        super.setDamage(stack, damage);
    }

    /**
     * Upgrade lines are added before the superclass adds its own, so they come first in the
     * tooltip.
     */
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }

    /**
     * Each call builds a new DarkSteelEnergyProvider bound to this stack; the nbt argument is
     * ignored.
     */
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    /**
     * This and the two overrides below take the bar's visibility, width and colour from
     * DarkSteelEnergyBar for this stack.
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
