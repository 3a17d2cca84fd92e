package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.world.item.ItemStack;

/**
 * The item bar of dark steel gear shows stored energy instead of durability.
 */
public final class DarkSteelEnergyBar {
    /** Red, like other energy bars. */
    private static final int COLOR = 0xE02020;

    private DarkSteelEnergyBar() {
    }

    public static boolean isVisible(ItemStack stack) {
        return DarkSteelUpgradeStorage.canStoreEnergy(stack);
    }

    /** 0 to 13 pixels by stored over capacity. */
    public static int width(ItemStack stack) {
        int capacity = DarkSteelUpgradeStorage.getEnergyCapacity(stack);
        // Zero capacity would divide by zero, so such stacks show an empty bar.
        if (capacity <= 0) return 0;
        // Example: 50000 of 100000 gives round(6.5) = 7 pixels. The clamp keeps energy above
        // capacity at 13.
        return Math.max(0, Math.min(13, Math.round(13f * DarkSteelUpgradeStorage.getEnergy(stack) / capacity)));
    }

    public static int color(ItemStack stack) {
        return COLOR;
    }
}
