/*
 * An item with a fixed energy capacity that passes its energy to other stacks in its holder's
 * inventory through the static chargePlayerInventory. Its energy lives in
 * DarkSteelUpgradeStorage's NBT like the gear's, and its capability and item bar use the same
 * helpers.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Holds energy and hands it to the other energy-taking stacks in its player's inventory.
 */
public class InventoryChargerItem extends Item {
    /**
     * getEnergyCapacity returns this for any charger, whatever its upgrades.
     */
    public static final int CAPACITY = 1000000;
    /** Most RF given to each stack per call. */
    private static final int TRANSFER_PER_STACK = 1000;

    public InventoryChargerItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Each charger in the inventory, armour and offhand gives up to 1000 RF to every other stack
     * there that takes Forge energy, while it has energy.
     */
    public static void chargePlayerInventory(Player player) {
        Inventory inventory = player.m_150109_();
        // The same three lists serve both as charger sources and as targets.
        List<List<ItemStack>> sections = List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_);
        for (List<ItemStack> chargerSection : sections) {
            for (ItemStack charger : chargerSection) {
                if (charger.m_41619_() || !(charger.m_41720_() instanceof InventoryChargerItem)) continue;
                for (List<ItemStack> section : sections) {
                    for (ItemStack target : section) {
                        // Read fresh for every target, since the previous transfer lowered it. At
                        // 0 the loop over the current list stops, and each later list stops at its
                        // first entry.
                        int energy = DarkSteelUpgradeStorage.getEnergy(charger);
                        if (energy <= 0) break;
                        // Skipping by identity keeps a charger from charging itself; other
                        // chargers are still targets.
                        if (target.m_41619_() || target == charger) continue;
                        IEnergyStorage storage = target.getCapability(ForgeCapabilities.ENERGY).orElse(null);
                        if (storage == null || !storage.canReceive()) continue;
                        // Example: 2500 RF and three empty receivers give 1000, 1000 and 500,
                        // after which the charger is empty.
                        int accepted = storage.receiveEnergy(Math.min(TRANSFER_PER_STACK, energy), false);
                        // Only what the target actually took is removed from the charger.
                        if (accepted > 0) DarkSteelUpgradeStorage.setEnergy(charger, energy - accepted);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new DarkSteelEnergyProvider(stack);
    }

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
}
