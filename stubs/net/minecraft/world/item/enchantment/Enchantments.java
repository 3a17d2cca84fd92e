// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantments: the one this mod names.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44973_ = new Enchantment("minecraft:depth_strider");

    private Enchantments() {
    }
}
