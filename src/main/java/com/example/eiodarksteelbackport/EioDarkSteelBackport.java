/*
 * Queues every item as a supplier in one DeferredRegister. The constructor then hooks that
 * register to the mod bus, subscribes the game event handler and adds the single air-jump message
 * to the network channel. The static block runs when the class is initialised, before the
 * constructor body, so all suppliers are queued before the register joins the bus. The ids built
 * here are the names other code looks up, such as dark_steel_pickaxe or dark_steel_upgrade_spoon.
 */
package com.example.eiodarksteelbackport;

import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelArmorItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelAxeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelBowItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelPickaxeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelShearsItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelShovelItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelSwordItem;
import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelArmorMaterials;
import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelTiers;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;
import com.example.eiodarksteelbackport.common.network.AirJumpMessage;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Entry class: registers the dark steel items, the game event handler and the network channel.
 */
@Mod(EioDarkSteelBackport.MOD_ID)
public class EioDarkSteelBackport {
    /**
     * Namespace for item ids and the channel name. The client input handler repeats this string in
     * its annotation, so both must change together.
     */
    public static final String MOD_ID = "eio_darksteel_backport";
    /**
     * Holds suppliers only; no Item exists until the register's event fires on the mod bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final String PROTOCOL = "1";
    /**
     * Client and server accept only this same protocol string, so a peer with a different PROTOCOL
     * is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    static {
        // One piece per armour type for each material, e.g. end_steel_boots.
        for (DarkSteelArmorMaterials material : DarkSteelArmorMaterials.values()) {
            // Each material gets one piece per type, named texture name, underscore, lowercase
            // type, e.g. dark_steel_chestplate. Locale.ROOT keeps the lowercasing independent of
            // the system language.
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                ITEMS.register(material.textureName() + "_" + type.name().toLowerCase(Locale.ROOT),
                        () -> new BackportDarkSteelArmorItem(material, type, new Item.Properties()));
            }
        }
        // Tools use the diamond tools' attack damage and speed.
        ITEMS.register("dark_steel_sword", () -> new BackportDarkSteelSwordItem(DarkSteelTiers.DARK_STEEL, 3, -2.4F, new Item.Properties()));
        ITEMS.register("dark_steel_pickaxe", () -> new BackportDarkSteelPickaxeItem(DarkSteelTiers.DARK_STEEL, 1, -2.8F, new Item.Properties()));
        ITEMS.register("dark_steel_axe", () -> new BackportDarkSteelAxeItem(DarkSteelTiers.DARK_STEEL, 5.0F, -3.0F, new Item.Properties()));
        ITEMS.register("dark_steel_shovel", () -> new BackportDarkSteelShovelItem(DarkSteelTiers.DARK_STEEL, 1.5F, -3.0F, new Item.Properties()));
        ITEMS.register("dark_steel_shears", () -> new BackportDarkSteelShearsItem(new Item.Properties().m_41503_(238)));
        ITEMS.register("dark_steel_bow", () -> new BackportDarkSteelBowItem(new Item.Properties().m_41503_(384)));
        // Each entry in ALL gets one item, so adding a definition there also adds a
        // dark_steel_upgrade_ item for its id.
        for (DarkSteelUpgradeDefinition definition : DarkSteelBackportUpgrades.ALL) {
            ITEMS.register("dark_steel_upgrade_" + definition.id(),
                    () -> new DarkSteelUpgradeItem(definition, new Item.Properties().m_41487_(1)));
        }
        ITEMS.register("inventory_charger", () -> new InventoryChargerItem(new Item.Properties().m_41487_(1)));
    }

    public EioDarkSteelBackport() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Must happen before the registry events fire, or the queued suppliers are never turned
        // into items.
        ITEMS.register(modBus);
        // An instance is registered, so its non-static handler methods are the ones subscribed.
        MinecraftForge.EVENT_BUS.register(new DarkSteelEvents());
        // Index 0 identifies this message on both sides; any further message needs its own index.
        CHANNEL.registerMessage(0, AirJumpMessage.class, AirJumpMessage::encode, AirJumpMessage::decode, AirJumpMessage::handle);
    }
}
