package com.example.eiodarksteelbackport;

import com.example.eiodarksteelbackport.client.AirJumpInputHandler;
import com.example.eiodarksteelbackport.client.render.BackportTravelTargetRenderer;
import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelTiers;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod once, as Forge and the example do, and makes players and upgraded stacks. */
public final class TestMod {
    static {
        // Runs once per class load. Every test that uses TestMod shares these registrations.
        new EioDarkSteelBackport();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(Registries.f_256913_));
        // Registered on the Forge bus so that the render and client tick events the tests post
        // reach these handlers.
        MinecraftForge.EVENT_BUS.register(BackportTravelTargetRenderer.class);
        MinecraftForge.EVENT_BUS.register(AirJumpInputHandler.class);
        // The com.enderio mod's own dark steel sword, registered under its id.
        ForgeRegistries.ITEMS.register(DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD,
                new SwordItem(DarkSteelTiers.DARK_STEEL, 3, -2.4F, new Item.Properties()));
    }

    /** A registered item: "enderio:dark_steel_sword", or a bare id under this mod. */
    public static Item item(String id) {
        // An id containing ':' is taken as a full resource location; anything else falls under
        // this mod's id.
        return ForgeRegistries.ITEMS.getValue(id.contains(":") ? new ResourceLocation(id) : new ResourceLocation(EioDarkSteelBackport.MOD_ID, id));
    }

    /** A stack with upgrades applied (definition, level pairs), then given energy from outside. */
    public static ItemStack stack(String id, int energy, Object... upgrades) {
        ItemStack stack = new ItemStack(item(id));
        // The arguments must alternate definition and Integer level. An odd count throws
        // ArrayIndexOutOfBoundsException, and a level that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < upgrades.length; i += 2) {
            for (int level = 0; level < (int) upgrades[i + 1]; level++) {
                DarkSteelUpgradeStorage.apply(stack, (DarkSteelUpgradeDefinition) upgrades[i]);
            }
        }
        // An item without an energy capability silently gets no energy.
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(storage -> storage.receiveEnergy(energy, false));
        return stack;
    }

    /** A server player standing on the ground at the origin of a new level. */
    public static ServerPlayer player() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.m_6853_(true);
        level.m_7967_(player);
        return player;
    }

    public static void tick(Player player) {
        // Only the END phase is posted, so handlers listening for START never run here.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    private TestMod() {
    }
}
