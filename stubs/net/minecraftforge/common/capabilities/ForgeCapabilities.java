// Stand-in for Forge 47's net.minecraftforge.common.capabilities.ForgeCapabilities: the energy capability.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public final class ForgeCapabilities {
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("energy");

    private ForgeCapabilities() {
    }
}
