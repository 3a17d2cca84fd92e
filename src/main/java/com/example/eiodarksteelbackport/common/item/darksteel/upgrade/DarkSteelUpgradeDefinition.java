package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

/**
 * One kind of dark steel upgrade: its lowercase id, highest level, the XP levels it costs to
 * activate its upgrade item, and the dark steel items that accept it.
 */
public record DarkSteelUpgradeDefinition(String id, int maxLevel, int levelCost, Predicate<ItemStack> filter) {
    /** Does this dark steel stack accept the upgrade? The dark steel check itself is done by the caller. */
    public boolean accepts(ItemStack stack) {
        // Only the filter is tested here; dark steel and the level cap are checked in canApply.
        return filter.test(stack);
    }

    public String translationKey() {
        // The id is appended as it is, giving keys like upgrade.eio_darksteel_backport.spoon.
        return "upgrade.eio_darksteel_backport." + id;
    }
}
