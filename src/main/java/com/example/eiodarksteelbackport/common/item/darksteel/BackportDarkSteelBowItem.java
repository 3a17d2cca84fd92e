/*
 * A vanilla bow that adds dark steel energy handling. Increases in damage are first offered to
 * IDarkSteelBackportItem.tryAbsorbToolDurabilityDamageWithPower, and are applied only if that
 * declines. Tooltip upgrade lines, the per-stack energy capability and the energy-style durability
 * bar all come from the shared dark steel helpers.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Backport Dark Steel Bow.
 *
 * Features:
 *   - All vanilla BowItem behaviour (projectiles, arrows).
 *   - Energy / upgrade storage via DarkSteelUpgradeStorage.
 */
public class BackportDarkSteelBowItem extends BowItem implements IDarkSteelBackportItem {

    public BackportDarkSteelBowItem(Item.Properties props) {
        super(props);
    }


    /**
     * Only forwards to the base release handling, so shooting behaves exactly like the base bow.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
        super.m_5551_(stack, level, shooter, timeLeft);
    }


    /**
     * Only an increase is offered for absorption; old damage 4 and new 6 passes a delta of 2, and
     * the stack keeps 4 when the helper absorbs it.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        int oldDamage = this.getDamage(stack);
        if (damage > oldDamage) {
            int delta = damage - oldDamage;
            if (IDarkSteelBackportItem.tryAbsorbToolDurabilityDamageWithPower(stack, delta)) {
                return;
            }
        }
        super.setDamage(stack, damage);
    }

    /**
     * Upgrade lines are added before the base tooltip entries.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                         List<Component> tooltip, TooltipFlag flag) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * The provider is created per stack, so each bow tracks its own energy.
     */
    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    /**
     * The bar, its width and its colour all reflect stored energy through DarkSteelEnergyBar.
     */
    @Override
    public boolean m_142522_(ItemStack stack) { return DarkSteelEnergyBar.isVisible(stack); }

    @Override
    public int m_142158_(ItemStack stack) { return DarkSteelEnergyBar.width(stack); }

    @Override
    public int m_142159_(ItemStack stack) { return DarkSteelEnergyBar.color(stack); }
}
