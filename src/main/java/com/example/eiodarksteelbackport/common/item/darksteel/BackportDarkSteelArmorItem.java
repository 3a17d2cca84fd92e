/*
 * Defines dark steel armour whose stored energy powers three features. While EMPOWERED is
 * installed and energy is above zero, the piece adds flat armour and toughness modifiers in its
 * own slot, and durability loss can be cancelled by paying energy instead. A GLIDER at level 2 or
 * higher enables elytra flight, charging energy every 20 flight ticks and ending flight when a
 * charge fails. Textures and bonus sizes come from a DarkSteelArmorMaterials material when one is
 * used, with fixed fallbacks otherwise. Tooltip, capability and energy-bar hooks delegate to
 * DarkSteelUpgradeStorage, DarkSteelEnergyProvider and DarkSteelEnergyBar.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Dark Steel armour item for the backport.
 *
 * Supports:
 * - EMPOWERED: armor + toughness bonuses and durability-to-power absorption.
 * - GLIDER: elytra flight hook, powered by the item's energy.
 */
public class BackportDarkSteelArmorItem extends ArmorItem implements IDarkSteelBackportItem {

    /**
     * One fixed ID per armour type, indexed by the type's ordinal, so a piece yields the same
     * modifier identity every time its attributes are rebuilt.
     */
    private static final UUID[] POWERED_ARMOR_UUIDS = {
            UUID.fromString("9a99d940-67ec-43d5-8fa3-6c4ad25f2321"),
            UUID.fromString("e0e7332e-d61a-420e-b392-a0576f98dd37"),
            UUID.fromString("f4c7c91b-7e03-49e8-bcd4-bdf4c6935f0b"),
            UUID.fromString("bb20a9a7-64c9-4079-93dc-1558c9a8d5cf")
    };

    private static final UUID[] POWERED_TOUGHNESS_UUIDS = {
            UUID.fromString("9325a3ef-538b-4cd2-9072-f6f32354f061"),
            UUID.fromString("6aa28994-0f45-4204-9ee5-33e11f452a4c"),
            UUID.fromString("a9642e40-c1f7-4f65-82bf-d5f938950b09"),
            UUID.fromString("1261d8b7-9695-4388-b49c-5e89e06b8594")
    };


    /**
     * Keeps the material so texture names, bonuses and durability can be read from it later.
     */
    public BackportDarkSteelArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
        super(material, type, props);
        this.armorMaterial = material;
    }



    private final ArmorMaterial armorMaterial;

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Leggings use layer 2 and every other piece layer 1, so plain-material leggings resolve
        // to dark_steel_layer_2.png.
        String textureName = this.armorMaterial instanceof DarkSteelArmorMaterials dsMat
                ? dsMat.textureName()
                : "dark_steel";
        return "eio_darksteel_backport:textures/models/armor/" + textureName + "_layer_"
                + (slot == EquipmentSlot.LEGS ? "2" : "1") + ".png";
    }


    /**
     * Upgrade lines are appended before the base tooltip, so they appear above it.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                         TooltipFlag flag) {
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }


    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets its own energy provider, which exposes the energy tracked by
        // DarkSteelUpgradeStorage.
        return new DarkSteelEnergyProvider(stack);
    }


    /**
     * The durability-bar slot shows stored energy instead of wear; width and colour below delegate
     * to the same helper.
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


    /**
     * Only increases in damage can be absorbed: going from 10 to 13 tries to absorb 3, and if that
     * succeeds the stored damage stays at 10. Repairs and equal values always go straight to the
     * base method.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        int oldDamage = this.getDamage(stack);
        if (damage > oldDamage) {
            int delta = damage - oldDamage;
            if (tryAbsorbDurabilityDamageWithPower(stack, delta)) {
                return;
            }
        }
        super.setDamage(stack, damage);
    }


    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> base = super.getAttributeModifiers(slot, stack);
        // Bonuses apply only when the query is for this piece's own slot, so holding the item in a
        // hand adds nothing.
        if (slot != slotForType(this.m_266204_())) {
            return base;
        }

        int empoweredLevel = DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED);
        // Unlike absorption, the level is not clamped here; any positive level grants the full
        // bonus.
        if (empoweredLevel <= 0 || DarkSteelUpgradeStorage.getEnergy(stack) <= 0) {
            return base;
        }

        double armorBonus = poweredArmorBonus();
        double toughnessBonus = poweredToughnessBonus();
        // With no positive bonus, the base map is returned as is and no copy is built.
        if (armorBonus <= 0.0 && toughnessBonus <= 0.0) {
            return base;
        }

        // The base modifiers are copied into a new immutable map, which then receives the extra
        // entries.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(base);

        int ord = this.m_266204_().ordinal();

        if (armorBonus > 0.0) {
            // Flat ADDITION modifier, so the bonus adds straight onto the attribute rather than
            // scaling it.
            builder.put(Attributes.f_22284_,
                    new AttributeModifier(POWERED_ARMOR_UUIDS[ord],
                            "Ender IO powered armor bonus",
                            armorBonus,
                            AttributeModifier.Operation.ADDITION));
        }

        if (toughnessBonus > 0.0) {
            builder.put(Attributes.f_22285_,
                    new AttributeModifier(POWERED_TOUGHNESS_UUIDS[ord],
                            "Ender IO powered toughness bonus",
                            toughnessBonus,
                            AttributeModifier.Operation.ADDITION));
        }

        return builder.build();
    }


    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        // Level 1 gliders do not allow elytra flight, and energy is not checked until the flight
        // ticks.
        return DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.GLIDER) >= 2
                && DarkSteelUpgradeStorage.isEnabled(stack, DarkSteelBackportUpgrades.GLIDER);
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        if (!DarkSteelUpgradeStorage.isEnabled(stack, DarkSteelBackportUpgrades.GLIDER)) {
            return false;
        }
        // ~2 RF per tick to keep flying; stop the flight if out of power.
        if (flightTicks % 20 == 0) { // Only charge the energy every 20 ticks.
            int cost = 40;
            if (!DarkSteelUpgradeStorage.consumeEnergy(stack, cost)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Energy is floored at zero instead of being rejected, so an item with less energy than the
     * cost still absorbs the hit and drains to 0.
     */
    private boolean tryAbsorbDurabilityDamageWithPower(ItemStack stack, int durabilityDamage) {
        if (durabilityDamage <= 0) {
            return false;
        }

        // Clamped to 0..5 so the level is always a valid index into the absorption table.
        int empoweredLevel = Math.max(0, Math.min(5, DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED)));
        if (empoweredLevel <= 0 || DarkSteelUpgradeStorage.getEnergy(stack) <= 0) {
            return false;
        }

        double absorbChance = EMPOWERED_DURABILITY_ABSORPTION[empoweredLevel];
        // nextDouble is in [0,1), so a chance of 0 never absorbs and a chance of 1 always does.
        if (ThreadLocalRandom.current().nextDouble() >= absorbChance) {
            return false;
        }

        // At least 1 is charged even for a tiny per-point cost.
        int energyCost = Math.max(1, durabilityDamage * powerPerDurabilityDamagePoint(stack));
        int currentEnergy = DarkSteelUpgradeStorage.getEnergy(stack);
        DarkSteelUpgradeStorage.setEnergy(stack, Math.max(0, currentEnergy - energyCost));
        return true;
    }

    /**
     * Spreads full capacity across the whole durability: with capacity 100000 and durability 500,
     * each point costs 200. The divisor floor of 1 avoids dividing by zero, and integer division
     * is floored to at least 1.
     */
    private int powerPerDurabilityDamagePoint(ItemStack stack) {
        int capacity = DarkSteelUpgradeStorage.getEnergyCapacity(stack);
        int maxDurability = Math.max(1, this.armorMaterial.m_266425_(this.m_266204_()));
        return Math.max(1, capacity / maxDurability);
    }

    /**
     * The switch covers all four types, so every armour piece maps to exactly one slot.
     */
    private static EquipmentSlot slotForType(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS -> EquipmentSlot.LEGS;
            case BOOTS -> EquipmentSlot.FEET;
        };
    }

    /**
     * Outside DarkSteelArmorMaterials, a chestplate gets +2 and any other piece +1.
     */
    private double poweredArmorBonus() {
        if (this.armorMaterial instanceof DarkSteelArmorMaterials dsMat) {
            return dsMat.poweredArmorBonus(this.m_266204_());
        }
        return this.m_266204_() == ArmorItem.Type.CHESTPLATE ? 2.0 : 1.0;
    }

    /**
     * Outside DarkSteelArmorMaterials, every piece gets +1 toughness.
     */
    private double poweredToughnessBonus() {
        if (this.armorMaterial instanceof DarkSteelArmorMaterials dsMat) {
            return dsMat.poweredToughnessBonus();
        }
        return 1.0;
    }

    /**
     * Always false for materials that are not DarkSteelArmorMaterials.
     */
    public boolean isEnderOrStellar() {
        return this.armorMaterial instanceof DarkSteelArmorMaterials dsMat && dsMat.isEnderOrStellar();
    }
}
