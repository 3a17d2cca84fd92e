/*
 * Exposes one stack's energy through Forge's energy capability. Nothing is cached: every read and
 * write goes to DarkSteelUpgradeStorage's NBT. Capacity is looked up on each call, so raising the
 * empowered level changes the limit at once.
 */
package com.example.eiodarksteelbackport.common.capability;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Forge energy view of one stack: reads and writes the energy kept by DarkSteelUpgradeStorage.
 */
public class DarkSteelEnergyProvider implements ICapabilityProvider {
    private final LazyOptional<IEnergyStorage> lazy;

    public DarkSteelEnergyProvider(ItemStack stack) {
        IEnergyStorage storage = new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                int energy = getEnergyStored();
                // Clamped to the free space and never negative. For example, capacity 100000,
                // stored 0 and a request of 150000 give 100000. If the stored amount already
                // exceeds capacity, the result is 0.
                int received = Math.max(0, Math.min(maxReceive, getMaxEnergyStored() - energy));
                // A simulated call reports the amount but writes nothing.
                if (!simulate && received > 0) DarkSteelUpgradeStorage.setEnergy(stack, energy + received);
                return received;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                int energy = getEnergyStored();
                // Limited by what is stored: taking 30000 out of 100000 leaves 70000.
                int extracted = Math.max(0, Math.min(maxExtract, energy));
                if (!simulate && extracted > 0) DarkSteelUpgradeStorage.setEnergy(stack, energy - extracted);
                return extracted;
            }

            @Override
            public int getEnergyStored() {
                return DarkSteelUpgradeStorage.getEnergy(stack);
            }

            @Override
            public int getMaxEnergyStored() {
                return DarkSteelUpgradeStorage.getEnergyCapacity(stack);
            }

            @Override
            public boolean canExtract() {
                // Tied to capacity, so a stack whose capacity is 0 neither gives nor takes energy.
                return getMaxEnergyStored() > 0;
            }

            @Override
            public boolean canReceive() {
                return getMaxEnergyStored() > 0;
            }
        };
        // Built once per provider, so every query returns the same optional.
        this.lazy = LazyOptional.of(() -> storage);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Answers only for the energy capability; any other request gets an empty optional.
        return ForgeCapabilities.ENERGY.orEmpty(cap, lazy);
    }
}
