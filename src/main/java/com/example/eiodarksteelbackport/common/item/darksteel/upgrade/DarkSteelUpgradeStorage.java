package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import com.example.eiodarksteelbackport.common.item.darksteel.IDarkSteelBackportItem;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Upgrade levels and stored energy of a stack, kept in its NBT: "DarkSteelUpgrades" maps upgrade
 * id to level, "DarkSteelDisabled" marks upgrades switched off, and "Energy" holds the stored RF.
 * Null or empty stacks read as level 0 and energy 0.
 */
public final class DarkSteelUpgradeStorage {
    /**
     * These keys are the saved format. Renaming any of them makes existing stacks read as level 0
     * or energy 0.
     */
    private static final String UPGRADES_TAG = "DarkSteelUpgrades";
    private static final String DISABLED_TAG = "DarkSteelDisabled";
    private static final String ENERGY_TAG = "Energy";

    /** Energy capacity indexed by empowered level 0 to 5. */
    private static final int[] CAPACITY_BY_EMPOWERED_LEVEL = {0, 100000, 150000, 250000, 1000000, 2500000};

    private DarkSteelUpgradeStorage() {
    }

    /** Our own items that accept upgrades, and the other mod's dark steel sword. */
    public static boolean isDarkSteel(ItemStack stack) {
        // Null and empty stacks are never dark steel.
        if (stack == null || stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        // Our own items can refuse upgrades per stack through the interface.
        if (item instanceof IDarkSteelBackportItem darkSteel && darkSteel.acceptsDarkSteelUpgrades(stack)) return true;
        // The other mod's sword is matched only by registry id, so no class of that mod is needed.
        return DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(ForgeRegistries.ITEMS.getKey(item));
    }

    public static int getLevel(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        CompoundTag tag = tag(stack);
        // A missing upgrade compound or id reads as 0.
        return tag == null ? 0 : tag.m_128469_(UPGRADES_TAG).m_128451_(definition.id());
    }

    public static boolean has(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        return getLevel(stack, definition) > 0;
    }

    /** Installed and not switched off in the stack's data. */
    public static boolean isEnabled(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        // tag(stack) cannot be null here. has() is true only when a tag exists, and && skips the
        // read otherwise.
        return has(stack, definition) && !tag(stack).m_128469_(DISABLED_TAG).m_128471_(definition.id());
    }

    public static boolean canApply(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        // All three must hold: dark steel, accepted by the filter, and below the highest level.
        return isDarkSteel(stack) && definition.accepts(stack) && getLevel(stack, definition) < definition.maxLevel();
    }

    /** Raises the upgrade by one level; false when it cannot be applied. */
    public static boolean apply(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        if (!canApply(stack, definition)) return false;
        // Creates the stack's tag if it has none.
        CompoundTag tag = stack.m_41784_();
        // getCompound hands back a detached tag when missing, so it is always put back.
        CompoundTag upgrades = tag.m_128469_(UPGRADES_TAG);
        upgrades.m_128405_(definition.id(), upgrades.m_128451_(definition.id()) + 1);
        tag.m_128365_(UPGRADES_TAG, upgrades);
        return true;
    }

    public static int getEnergyCapacity(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return 0;
        // Chargers have a fixed capacity whatever their upgrades.
        if (stack.m_41720_() instanceof InventoryChargerItem) return InventoryChargerItem.CAPACITY;
        // Clamped so any stored level stays within indices 0 to 5; e.g. empowered 1 gives 100000.
        int level = Math.max(0, Math.min(5, getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED)));
        return CAPACITY_BY_EMPOWERED_LEVEL[level];
    }

    public static int getEnergy(ItemStack stack) {
        CompoundTag tag = tag(stack);
        return tag == null ? 0 : tag.m_128451_(ENERGY_TAG);
    }

    /** Stores the energy, kept within 0 and the capacity. */
    public static void setEnergy(ItemStack stack, int energy) {
        if (stack == null || stack.m_41619_()) return;
        // Clamped to 0 and the capacity, so a stack without capacity always stores 0.
        stack.m_41784_().m_128405_(ENERGY_TAG, Math.max(0, Math.min(getEnergyCapacity(stack), energy)));
    }

    /** All or nothing: true when the full amount was paid. */
    public static boolean consumeEnergy(ItemStack stack, int amount) {
        int energy = getEnergy(stack);
        // A negative amount passes this test and changes nothing.
        if (amount > energy) return false;
        // Zero or negative amounts return true without writing.
        if (amount > 0) setEnergy(stack, energy - amount);
        return true;
    }

    public static boolean canStoreEnergy(ItemStack stack) {
        return getEnergyCapacity(stack) > 0;
    }

    /** Adds what fits and returns the part that did not fit. */
    public static int addEnergyAndReturnRemainder(ItemStack stack, int amount) {
        // Nothing to add, so there is no remainder.
        if (amount <= 0) return 0;
        int energy = getEnergy(stack);
        // Example: capacity 100000, stored 95000, amount 10000 adds 5000 and returns 5000.
        int added = Math.max(0, Math.min(amount, getEnergyCapacity(stack) - energy));
        if (added > 0) setEnergy(stack, energy + added);
        return amount - added;
    }

    /** A stored-energy line when the stack can hold energy, then one line per installed upgrade. */
    public static void appendTooltip(ItemStack stack, List<Component> tooltip) {
        if (canStoreEnergy(stack)) {
            tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.energy", getEnergy(stack), getEnergyCapacity(stack)));
        }
        // Lines follow the order of ALL, not the order the upgrades were applied.
        for (DarkSteelUpgradeDefinition definition : DarkSteelBackportUpgrades.ALL) {
            int level = getLevel(stack, definition);
            if (level > 0) {
                tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade",
                        Component.m_237115_(definition.translationKey()), level));
            }
        }
    }

    /** The stack's tag, or null for a null or empty stack or one without a tag. */
    private static CompoundTag tag(ItemStack stack) {
        // A non-empty stack can still have no tag, so callers check for null.
        return stack == null || stack.m_41619_() ? null : stack.m_41783_();
    }
}
