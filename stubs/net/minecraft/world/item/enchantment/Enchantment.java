// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

public record Enchantment(String id) {
}
