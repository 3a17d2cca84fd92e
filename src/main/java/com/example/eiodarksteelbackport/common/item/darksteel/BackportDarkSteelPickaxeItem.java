/*
 * A vanilla pickaxe with dark steel energy handling and an optional SPOON upgrade. When SPOON is
 * installed, blocks carrying the tag BlockTags.f_144283_ are mined no slower than the
 * DarkSteelTiers.DARK_STEEL speed, and SHOVEL_DIG is reported as a supported action. Durability
 * increases are first offered to the shared energy-absorption helper. Tooltip, capability and
 * energy bar use the same dark steel helpers as the other items.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Backport Dark Steel Pickaxe.
 *
 * Features:
 *   - All vanilla PickaxeItem behaviour.
 *   - SPOON upgrade: shovel-mineable blocks are mined at least at dark steel tier speed
 *     (also marks the item as capable of the SHOVEL_DIG ToolAction).
 *   - Energy / upgrade storage via DarkSteelUpgradeStorage.
 */
public class BackportDarkSteelPickaxeItem extends PickaxeItem implements IDarkSteelBackportItem {

    public BackportDarkSteelPickaxeItem(Tier tier, int attackDamageBaseline, float attackSpeed,
                                        Item.Properties props) {
        super(tier, attackDamageBaseline, attackSpeed, props);
    }


    /**
     * Only forwards to the base mining hook; no extra energy or damage handling happens on block
     * break.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos,
                            LivingEntity entity) {
        return super.m_6813_(stack, level, state, pos, entity);
    }


    /**
     * Only increases are absorbed: going from 20 to 21 offers 1 point, and on success the stored
     * damage stays at 20.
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
     * SPOON: shovel-mineable blocks are mined at least at the dark steel tier speed
     * when the spoon is installed.
     */
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // Both the installed SPOON and the tag match are needed; otherwise the base speed is used
        // unchanged.
        if (DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.SPOON)
                && state.m_204336_(BlockTags.f_144283_)) {
            // Return at least the dark steel tier speed.
            return Math.max(super.m_8102_(stack, state), DarkSteelTiers.DARK_STEEL.m_6624_());
        }
        return super.m_8102_(stack, state);
    }

    /**
     * SPOON: also allow the SHOVEL_DIG ToolAction.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // SPOON adds SHOVEL_DIG only; every other action still depends on the base pickaxe answer.
        return super.canPerformAction(stack, toolAction)
                || (DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.SPOON)
                    && toolAction == ToolActions.SHOVEL_DIG);
    }

    /**
     * Upgrade lines are added before the base tooltip entries.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                         TooltipFlag flag) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Each stack gets its own energy provider backed by DarkSteelUpgradeStorage.
     */
    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    /**
     * The bar, its width and its colour show stored energy through DarkSteelEnergyBar rather than
     * durability.
     */
    @Override
    public boolean m_142522_(ItemStack stack) { return DarkSteelEnergyBar.isVisible(stack); }

    @Override
    public int m_142158_(ItemStack stack) { return DarkSteelEnergyBar.width(stack); }

    @Override
    public int m_142159_(ItemStack stack) { return DarkSteelEnergyBar.color(stack); }
}
