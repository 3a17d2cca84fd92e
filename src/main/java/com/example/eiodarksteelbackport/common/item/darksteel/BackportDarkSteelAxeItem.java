package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Backport Dark Steel Axe.
 *
 * Features:
 *   - All vanilla AxeItem behaviour (stripping, wood breaking, attack).
 *   - FORK upgrade: right-clicking a tillable block tills it like a hoe,
 *     using energy on the server.
 *   - Energy / upgrade storage via DarkSteelUpgradeStorage.
 */
public class BackportDarkSteelAxeItem extends AxeItem implements IDarkSteelBackportItem {

    public BackportDarkSteelAxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }


    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos,
                            LivingEntity entity) {
        return super.m_6813_(stack, level, state, pos, entity);
    }


    /**
     * Only damage increases go through power absorption first. If absorbed, the durability stays
     * unchanged.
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
     * FORK upgrade: right-clicking a tillable block tills it.
     * Falls back to normal vanilla axe stripping if FORK is not present.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // Always try vanilla stripping first (wood/stripped blocks).
        InteractionResult vanillaResult = super.m_6225_(ctx);
        // Vanilla stripping and other axe actions take priority, so fork tilling runs only when
        // vanilla did nothing.
        if (vanillaResult.m_19077_()) {
            return vanillaResult;
        }

        ItemStack stack = ctx.m_43722_();
        // Without the fork upgrade, the vanilla result is returned unchanged.
        if (!DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.FORK)) {
            return vanillaResult;
        }

        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();

        // Check that the block above is air (required for tilling).
        if (!level.m_8055_(pos.m_7494_()).m_60795_()) {
            return vanillaResult;
        }

        BlockState existing = level.m_8055_(pos);
        // A null result means the block has no tilled form.
        BlockState farmland = tillResult(existing);
        if (farmland == null) {
            return vanillaResult;
        }

        // Consume 40 RF per block on the server.
        if (!level.f_46443_ && !DarkSteelUpgradeStorage.consumeEnergy(stack, 40)) {
            return vanillaResult;
        }

        // The sound plays on both sides. Passing the player lets the server avoid sending it back
        // to the user who already heard it locally.
        level.m_5594_(ctx.m_43723_(), pos, SoundEvents.f_11955_, SoundSource.BLOCKS, 1.0f, 1.0f);
        if (!level.f_46443_) {
            // Flag 3 updates neighbours and sends the change to clients.
            level.m_7731_(pos, farmland, 3);
        }
        // Reports success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** Returns the tilled state of a block, or null if it cannot be tilled. */
    private static BlockState tillResult(BlockState state) {
        // Three source blocks give one tilled state, and one other block gives a different result.
        if (state.m_60713_(Blocks.f_50440_) ||
            state.m_60713_(Blocks.f_50493_) ||
            state.m_60713_(Blocks.f_152481_)) {
            return Blocks.f_50093_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50546_)) {
            return Blocks.f_50493_.m_49966_();
        }
        return null;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                         TooltipFlag flag) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) { return DarkSteelEnergyBar.isVisible(stack); }

    @Override
    public int m_142158_(ItemStack stack) { return DarkSteelEnergyBar.width(stack); }

    @Override
    public int m_142159_(ItemStack stack) { return DarkSteelEnergyBar.color(stack); }
}
