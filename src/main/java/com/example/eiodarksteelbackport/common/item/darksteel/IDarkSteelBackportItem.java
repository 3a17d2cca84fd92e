/*
 * Shared contract for the dark steel items. It holds the absorption chance table and the helper
 * that lets the Empowered upgrade spend stored energy in place of tool durability.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.item.ItemStack;

public interface IDarkSteelBackportItem {
    /**
     * Absorption chance indexed by Empowered level from 0 to 5; index 0 is 0.0.
     */
    double[] EMPOWERED_DURABILITY_ABSORPTION = {0.0, 0.5, 0.6, 0.7, 0.85, 0.95};

    /** Can this specific ItemStack receive Dark Steel Backport upgrades? */
    default boolean acceptsDarkSteelUpgrades(ItemStack stack) { return true; }

    /** Empowered upgrade: with a level-based chance, spends stored energy instead of durability. Returns true if the damage was absorbed. */
    static boolean tryAbsorbToolDurabilityDamageWithPower(ItemStack stack, int durabilityDamage) {
        if (durabilityDamage <= 0 || stack == null || stack.m_41619_()) return false;
        // Clamping keeps the level within 0..5, so the table lookup below stays in bounds.
        int level = Math.max(0, Math.min(5, DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED)));
        if (level <= 0 || DarkSteelUpgradeStorage.getEnergy(stack) <= 0) return false;
        // nextDouble lies in [0, 1), so at level 5 about 95% of damage events are absorbed.
        if (ThreadLocalRandom.current().nextDouble() >= EMPOWERED_DURABILITY_ABSORPTION[level]) return false;
        int maxDamage = Math.max(1, stack.m_41776_());
        int cap = DarkSteelUpgradeStorage.getEnergyCapacity(stack);
        // Energy per durability point is capacity divided by max damage, at least 1. For example,
        // capacity 100000 and max damage 1561 give 64, so 3 damage costs 192.
        int cost = Math.max(1, durabilityDamage * Math.max(1, cap / maxDamage));
        int current = DarkSteelUpgradeStorage.getEnergy(stack);
        // The stored charge is clamped at zero rather than going negative.
        DarkSteelUpgradeStorage.setEnergy(stack, Math.max(0, current - cost));
        return true;
    }
}
