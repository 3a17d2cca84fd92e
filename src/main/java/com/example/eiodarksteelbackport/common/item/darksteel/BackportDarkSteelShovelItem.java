/*
 * Shovel built on ShovelItem with the same dark steel behaviour as the other tools. Durability
 * damage can be absorbed by stored energy, upgrade lines lead the tooltip, and the item bar comes
 * from DarkSteelEnergyBar. Tier, attack damage and speed go unchanged to the superclass, so the
 * shovel's combat and mining stats are those of ShovelItem.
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
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class BackportDarkSteelShovelItem extends ShovelItem implements IDarkSteelBackportItem {
    public BackportDarkSteelShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
    /**
     * Delegates unchanged to ShovelItem, so the shovel keeps the superclass's result for this
     * call.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return super.m_6813_(stack, level, state, pos, miningEntity);
    }

    /**
     * The difference between the new and the stored damage is what energy may pay for. If the
     * helper declines, or the value is not higher (a repair or an unchanged value), the superclass
     * stores it as given.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        int current = getDamage(stack);
        if (damage > current && IDarkSteelBackportItem.tryAbsorbToolDurabilityDamageWithPower(stack, damage - current)) return;
        super.setDamage(stack, damage);
    }

    /**
     * The upgrade summary is added ahead of the superclass's lines.
     */
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }

    /**
     * Gives every shovel stack its own DarkSteelEnergyProvider; the nbt parameter is not read.
     */
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    /**
     * The bar overrides all defer to DarkSteelEnergyBar, so the three stay consistent with one
     * another.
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
