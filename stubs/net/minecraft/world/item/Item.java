// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item with the Forge item hooks this mod overrides.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public int m_41459_() { return maxStackSize; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0; }

    public int m_142158_(ItemStack stack) { return Math.round(13.0F - stack.m_41773_() * 13.0F / stack.m_41776_()); }

    /**
     * Always green, unlike Minecraft, which shifts the bar from green toward red as damage grows.
     */
    public int m_142159_(ItemStack stack) { return 0x00FF00; }

    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }

    public boolean m_8096_(BlockState state) { return false; }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
    }

    // Forge's item hooks.

    public int getDamage(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128451_("Damage") : 0; }

    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public int getMaxDamage(ItemStack stack) { return maxDamage; }

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    public boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }

    public boolean canElytraFly(ItemStack stack, LivingEntity entity) { return false; }

    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) { return false; }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;

        /**
         * Accepts any size even after a durability is set, where Minecraft throws because a
         * damageable item cannot stack.
         */
        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties m_41499_(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; }
    }
}
