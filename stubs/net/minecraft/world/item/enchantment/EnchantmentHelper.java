// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        // Expects a compound, not Minecraft's enchantment list.
        return stack.m_41782_() ? stack.m_41783_().m_128469_("Enchantments").m_128451_(enchantment.id()) : 0;
    }

    private EnchantmentHelper() {
    }
}
