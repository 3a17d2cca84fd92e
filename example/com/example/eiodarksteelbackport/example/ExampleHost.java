/*
 * Runs the mod outside a game. It builds the mod object, fires item registration and subscribes
 * the two client handler classes. It then equips a player with upgraded gear and prints two
 * results. Every item comes from the ForgeRegistries lookup in upgraded(), so the registration
 * post must come before any stack is built. The leggings case posts one end-phase player tick. The
 * pickaxe case fills a box with stone, breaks one block, then reports how many blocks went, the RF
 * spent and the entity count.
 */
package com.example.eiodarksteelbackport.example;

import com.example.eiodarksteelbackport.EioDarkSteelBackport;
import com.example.eiodarksteelbackport.client.AirJumpInputHandler;
import com.example.eiodarksteelbackport.client.render.BackportTravelTargetRenderer;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does the host's part: loads the mod as Forge would, makes a level and a player, posts a few
 * events and prints what the mod did.
 */
public final class ExampleHost {
    public static void main(String[] args) {
        new EioDarkSteelBackport();
        // The constructor only attaches the DeferredRegister to the mod bus. Posting a
        // RegisterEvent there makes it create the items, so the lookups in upgraded() can find
        // them.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(Registries.f_256913_));
        // Both are registered as classes, so only their static handlers subscribe.
        MinecraftForge.EVENT_BUS.register(BackportTravelTargetRenderer.class);
        MinecraftForge.EVENT_BUS.register(AirJumpInputHandler.class);

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);

        // Speed leggings: empowered 3 and speed 2, charged through Forge's energy capability.
        ItemStack legs = upgraded("dark_steel_leggings", DarkSteelBackportUpgrades.EMPOWERED, 3, DarkSteelBackportUpgrades.SPEED, 2);
        // Empowered 3 gives a capacity of 250000 RF, which upgraded() fills completely before the
        // tick runs.
        player.m_8061_(EquipmentSlot.LEGS, legs);
        player.m_20334_(0.2D, 0.0D, 0.0D);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        System.out.printf("movement speed with speed leggings: %.4f (base 0.1), leggings energy left: %d%n",
                player.m_21051_(Attributes.f_22279_).m_22135_(), DarkSteelUpgradeStorage.getEnergy(legs));

        // An explosive pickaxe breaks a stone block in the middle of a 5x5x5 cube of stone.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-2, 60, 3), new BlockPos(2, 64, 7))) {
            // The corners (-2,60,3) and (2,64,7) span 5 by 5 by 5, so 125 positions are set; the
            // counting loop below walks the same box.
            level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        }
        ItemStack pickaxe = upgraded("dark_steel_pickaxe", DarkSteelBackportUpgrades.EMPOWERED, 1, DarkSteelBackportUpgrades.EXPLOSIVE, 1);
        player.m_8061_(EquipmentSlot.MAINHAND, pickaxe);
        player.m_6034_(0.5D, 60.0D, 0.5D);
        player.m_146926_(20.0F);
        BlockPos target = new BlockPos(0, 61, 3);
        // Taken before the break so the printed cost is this difference; empowered 1 gives the
        // pickaxe 100000 RF.
        int energyBefore = DarkSteelUpgradeStorage.getEnergy(pickaxe);
        player.f_8941_.m_9280_(target);
        int broken = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-2, 60, 3), new BlockPos(2, 64, 7))) {
            // All 125 positions held stone, so each one that now tests true under m_60795_ is
            // counted as broken.
            broken += level.m_8055_(pos).m_60795_() ? 1 : 0;
        }
        // One entity is taken off the level's total before it is reported as drops.
        System.out.printf("explosive pickaxe broke %d blocks, spent %d RF, %d drops went into the level%n",
                broken, energyBefore - DarkSteelUpgradeStorage.getEnergy(pickaxe), level.getEntities().size() - 1);
    }

    /** A registered mod item with two upgrades applied and filled with energy from outside. */
    private static ItemStack upgraded(String id, DarkSteelUpgradeDefinition first, int firstLevel,
                                      DarkSteelUpgradeDefinition second, int secondLevel) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(EioDarkSteelBackport.MOD_ID, id)));
        // apply() returns false once the level limit is reached or the item refuses the upgrade,
        // and the loop ignores that, so asking for too many levels stops at the limit.
        for (int i = 0; i < firstLevel; i++) {
            DarkSteelUpgradeStorage.apply(stack, first);
        }
        for (int i = 0; i < secondLevel; i++) {
            DarkSteelUpgradeStorage.apply(stack, second);
        }
        // Filling comes after the upgrades because capacity follows the empowered level; before
        // them capacity is 0 and nothing is taken. Integer.MAX_VALUE is cut to the free space,
        // e.g. 250000 at empowered 3.
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> energy.receiveEnergy(Integer.MAX_VALUE, false));
        return stack;
    }

    private ExampleHost() {
    }
}
