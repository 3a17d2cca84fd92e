/*
 * JUnit checks of the gear through its normal game paths. Each stack is built from an id, a
 * starting energy and upgrade-level pairs, then equipped on a player. It is driven either by
 * direct item calls or by events posted on the Forge bus. The assertions read attributes,
 * tooltips, block states, inventory slots and the energy left in NBT. Many expected figures follow
 * from the capacity table, e.g. 100000 RF at empowered 1, and from the RF the main code charges
 * per upgraded action.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.TestMod.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelArmorMaterials;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class GearJobsTest {
    /**
     * Prefixes for tooltip and upgrade keys. The expected tooltips show each translatable line
     * rendered as its key followed by its arguments in brackets.
     */
    private static final String T = "tooltip.eio_darksteel_backport.", U = "upgrade.eio_darksteel_backport.";

    /**
     * Adds up every modifier the item reports for that attribute in that slot, so several
     * modifiers compare as one total.
     */
    private static double mod(ItemStack s, EquipmentSlot e, Attribute a) {
        return s.m_41720_().getAttributeModifiers(e, s).get(a).stream().mapToDouble(AttributeModifier::m_22218_).sum();
    }

    private static void set(Level l, BlockPos b, Block k) {
        l.m_7731_(b, k.m_49966_(), 3);
    }

    /**
     * Tooltip lines as plain strings, built with no level and no flag.
     */
    private static List<String> tip(ItemStack s) {
        return s.m_41651_(null, null).stream().map(Component::getString).toList();
    }

    @Test
    void modLoads() {
        // One id from each registration group: a tool, the first and last upgrade of ALL, armour
        // of another material, and the charger.
        for (String id : new String[]{"dark_steel_pickaxe", "dark_steel_upgrade_empowered", "dark_steel_upgrade_sound_detector", "stellar_alloy_boots", "inventory_charger"}) {
            assertNotNull(item(id), id);
        }
        ServerPlayer p = player();
        p.m_8061_(MAINHAND, stack("dark_steel_sword", 1000, EMPOWERED, 5));
        tick(p);
        assertEquals(6.0, p.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
    }

    @Test
    void armour() {
        ItemStack c = stack("dark_steel_chestplate", 0, EMPOWERED, 1);
        assertEquals(592, c.m_41776_());
        // Leggings use the second texture layer.
        assertEquals("eio_darksteel_backport:textures/models/armor/stellar_alloy_layer_2.png",
                item("stellar_alloy_leggings").getArmorTexture(c, null, LEGS, null));
        // At 0 RF the chestplate gives 6 and 1. After 1000 RF the same stack gives 8 and 2, so the
        // extra comes from stored energy, not from the upgrade alone.
        assertEquals(6.0, mod(c, CHEST, Attributes.f_22284_));
        assertEquals(1.0, mod(c, CHEST, Attributes.f_22285_));
        setEnergy(c, 1000);
        assertEquals(8.0, mod(c, CHEST, Attributes.f_22284_));
        assertEquals(2.0, mod(c, CHEST, Attributes.f_22285_));
        // Queried for the wrong slot, the chestplate contributes nothing.
        assertEquals(0.0, mod(c, LEGS, Attributes.f_22284_));
        // Repaired with dark steel ingots, not any ingot.
        assertEquals("forge:ingots/dark_steel", DarkSteelArmorMaterials.DARK_STEEL.m_6230_().tag().location().toString());
    }

    @Test
    void energyAbsorbsDurabilityLoss() {
        ServerPlayer p = player();
        // energy per durability point is capacity / max damage
        for (String id : new String[]{"dark_steel_chestplate", "dark_steel_pickaxe"}) {
            // Empowered 5 gives the full 2500000 RF capacity.
            ItemStack s = stack(id, 2500000, EMPOWERED, 5);
            for (int i = 0; i < 20; i++) {
                s.m_41622_(1, p, x -> { });
            }
            int d = s.m_41773_();
            assertTrue(d < 20, id);
            // Each of the 20 - d absorbed points costs capacity over max damage, in integer
            // division. With d at 0, the energy drops by 20 times that share.
            assertEquals(2500000 - (20 - d) * (2500000 / s.m_41776_()), getEnergy(s), id);
        }
    }

    @Test
    void energyBarAndTooltip() {
        ItemStack s = stack("dark_steel_pickaxe", 50000, EMPOWERED, 1, SPOON, 1);
        assertTrue(s.m_41720_().m_142522_(s));
        // 13 times 50000 over 100000 is 6.5, which Math.round makes 7.
        assertEquals(7, s.m_41720_().m_142158_(s));
        // Energy comes first, then the upgrades in ALL's order, so empowered precedes spoon.
        assertEquals(List.of(T + "energy[50000, 100000]", T + "upgrade[" + U + "empowered, 1]", T + "upgrade[" + U + "spoon, 1]"), tip(s));
        ItemStack w = stack("enderio:dark_steel_sword", 1000, EMPOWERED, 2);
        // The other mod's sword counts as dark steel, and empowered 2 gives it 150000 RF.
        assertEquals(List.of(T + "energy[1000, 150000]", T + "upgrade[" + U + "empowered, 2]"), tip(w));
    }

    @Test
    void energyCapability() {
        for (String id : new String[]{"dark_steel_pickaxe", "enderio:dark_steel_sword"}) {
            ItemStack s = stack(id, 0, EMPOWERED, 1);
            IEnergyStorage e = s.getCapability(ForgeCapabilities.ENERGY, null).orElse(null);
            // Empowered 1 caps the stack at 100000, so only that much of 150000 is accepted;
            // taking 30000 then leaves 70000.
            assertEquals(100000, e.receiveEnergy(150000, false), id);
            assertEquals(30000, e.extractEnergy(30000, false), id);
            assertEquals(70000, getEnergy(s), id);
        }
    }

    @Test
    void upgradeActivationAndPortableAnvil() {
        ServerPlayer p = player();
        ItemStack u = new ItemStack(item("dark_steel_upgrade_spoon"));
        p.m_8061_(MAINHAND, u);
        // Spoon costs 4 levels, so 3 is refused and left untouched; at 10 the cost brings the
        // player down to 6.
        p.f_36078_ = 3;
        u.m_41720_().m_7203_(p.m_9236_(), p, MAIN_HAND);
        assertFalse(DarkSteelUpgradeItem.isActivated(u));
        assertEquals(3, p.f_36078_);
        p.f_36078_ = 10;
        u.m_41720_().m_7203_(p.m_9236_(), p, MAIN_HAND);
        assertTrue(DarkSteelUpgradeItem.isActivated(u));
        assertEquals(6, p.f_36078_);
        p.m_8061_(OFFHAND, stack("dark_steel_pickaxe", 0));
        p.m_8061_(HEAD, stack("dark_steel_helmet", 0, ANVIL, 1));
        // The activated spoon goes onto the offhand pickaxe while the helmet carries anvil. A true
        // return means the event was canceled; the upgrade item is used up and a message is shown.
        assertTrue(EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, MAIN_HAND)));
        assertEquals(1, getLevel(p.m_21206_(), SPOON));
        assertTrue(p.m_21205_().m_41619_());
        assertEquals("message.eio_darksteel_backport.portable_anvil_applied", p.shownMessages.get(0).getKey());
    }

    @Test
    void empoweredMiningSpeed() {
        ServerPlayer p = player();
        // Round 0 has 0 RF and round 1 has 1000 RF; only with energy does break speed rise from 7
        // to 9.
        for (int e = 0; e < 2; e++) {
            p.m_8061_(MAINHAND, stack("dark_steel_pickaxe", e * 1000, EMPOWERED, 1));
            PlayerEvent.BreakSpeed b = new PlayerEvent.BreakSpeed(p, Blocks.f_50069_.m_49966_(), 7f, null);
            EVENT_BUS.post(b);
            assertEquals(7f + 2 * e, b.getNewSpeed());
        }
    }

    @Test
    void explosiveMiningWithSpoon() {
        for (int sp = 0; sp < 2; sp++) {
            ServerPlayer p = player();
            Level l = p.m_9236_();
            // The box holds 125 stone positions around o, with dirt at one step along +x.
            BlockPos o = new BlockPos(0, 5, 3);
            Iterable<BlockPos> box = BlockPos.m_121940_(o.m_7918_(-2, -2, -2), o.m_7918_(2, 2, 2));
            box.forEach(b -> set(l, b, Blocks.f_50069_));
            set(l, o.m_7918_(1, 0, 0), Blocks.f_50493_);
            ItemStack t = stack("dark_steel_pickaxe", 10000, EMPOWERED, 1, EXPLOSIVE, 1, SPOON, sp);
            p.m_8061_(MAINHAND, t);
            assertTrue(p.f_8941_.m_9280_(o));
            // Without spoon 26 of the 3x3x3 go and 99 remain; with spoon the dirt goes too and 98
            // remain.
            int n = 0;
            for (BlockPos b : box) {
                n += l.m_8055_(b).m_60795_() ? 0 : 1;
            }
            // 3x3x3 around the mined stone; the dirt goes only with spoon
            assertEquals(99 - sp, n);
            // The 25 or 26 extra blocks cost at least 20 RF each.
            assertTrue(getEnergy(t) <= 10000 - 20 * (25 + sp));
        }
    }

    @Test
    void treeHarvest() {
        ServerPlayer p = player();
        Level l = p.m_9236_();
        for (int y = 0; y < 5; y++) {
            set(l, new BlockPos(2, y, 2), Blocks.f_49999_);
        }
        set(l, new BlockPos(2, 5, 2), Blocks.f_50050_);
        ItemStack a = stack("dark_steel_axe", 10000, EMPOWERED, 1, TREE_HARVEST, 1);
        p.m_8061_(MAINHAND, a);
        p.m_20260_(true);
        assertTrue(p.f_8941_.m_9280_(new BlockPos(2, 0, 2)));
        for (int y = 0; y < 5; y++) {
            assertTrue(l.m_8055_(new BlockPos(2, y, 2)).m_60795_());
        }
        // 4 extra logs; absorbed wear may take 64 RF per break
        int e = getEnergy(a);
        // The bounds allow 6000 to 6320 RF spent: 1500 per extra log, plus up to 64 of wear on
        // each of the 5 breaks.
        assertTrue(e <= 4000 && e >= 4000 - 5 * 64, "" + e);
    }

    @Test
    void directDrops() {
        ServerPlayer p = player();
        Level l = p.m_9236_();
        BlockPos b = new BlockPos(0, 0, 3);
        set(l, b, Blocks.f_50069_);
        p.m_8061_(MAINHAND, stack("dark_steel_pickaxe", 1000, EMPOWERED, 1, DIRECT, 1));
        p.f_8941_.m_9280_(b);
        // The mined block must land at index 1 of the first list, and none may be dropped into the
        // level.
        assertSame(Blocks.f_50069_.m_5456_(), p.m_150109_().f_35974_.get(1).m_41720_());
        assertFalse(l.getEntities().stream().anyMatch(x -> x instanceof ItemEntity));

        p = player();
        ItemStack w = stack("dark_steel_sword", 1000, EMPOWERED, 1, DIRECT, 1);
        p.m_8061_(MAINHAND, w);
        List<ItemEntity> d = new ArrayList<>(List.of(new ItemEntity(p.m_9236_(), 0, 0, 0, new ItemStack(Items.f_42584_))));
        EVENT_BUS.post(new LivingDropsEvent(new LivingEntity(p.m_9236_()), new DamageSource(p), d, 0, true));
        assertTrue(d.isEmpty());
        assertSame(Items.f_42584_, p.m_150109_().f_35974_.get(1).m_41720_());
        // Moving the single mob drop cost 100 RF.
        assertEquals(900, getEnergy(w));
    }

    @Test
    void directDropsPartlyFitMakeNoItems() {
        ServerPlayer p = player();
        p.m_8061_(MAINHAND, stack("dark_steel_sword", 5000, EMPOWERED, 1, DIRECT, 1));
        List<ItemStack> inv = p.m_150109_().f_35974_;
        // Indices 2 onward are filled and index 1 holds 15 pearls, so index 1 is the only place
        // with room.
        for (int i = 2; i < inv.size(); i++) {
            inv.set(i, new ItemStack(Blocks.f_50069_.m_5456_()));
        }
        inv.set(1, new ItemStack(Items.f_42584_, 15));
        List<ItemEntity> d = new ArrayList<>(List.of(new ItemEntity(p.m_9236_(), 0, 0, 0, new ItemStack(Items.f_42584_, 3))));
        EVENT_BUS.post(new LivingDropsEvent(new LivingEntity(p.m_9236_()), new DamageSource(p), d, 0, true));
        // 15 + 3 pearls before: what fit moved, the rest stays in the drop, none is made
        assertEquals(16, inv.get(1).m_41613_());
        // The sum shows that of the 3 pearls exactly 1 moved and 2 stayed in the drop, with
        // nothing made or lost.
        assertEquals(18, inv.get(1).m_41613_() + d.get(0).m_32055_().m_41613_());
    }

    @Test
    void pickaxeSpoon() {
        ItemStack s = stack("dark_steel_pickaxe", 0, SPOON, 1), n = stack("dark_steel_pickaxe", 0);
        Item i = s.m_41720_();
        // Spoon gives the tier speed 7 on dirt, against 1 without it.
        assertEquals(7f, s.m_41691_(Blocks.f_50493_.m_49966_()));
        assertEquals(1f, n.m_41691_(Blocks.f_50493_.m_49966_()));
        assertTrue(i.canPerformAction(s, ToolActions.SHOVEL_DIG));
        assertFalse(i.canPerformAction(n, ToolActions.SHOVEL_DIG));
    }

    @Test
    void axeForkTilling() {
        ServerPlayer p = player();
        Level l = p.m_9236_();
        BlockPos b = new BlockPos(0, -1, 2);
        UseOnContext c = new UseOnContext(p, MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, b, false));
        // Fork is tested first; the block is reset each round because the fork round changes it.
        for (int f = 1; f >= 0; f--) {
            set(l, b, Blocks.f_50493_);
            ItemStack a = stack("dark_steel_axe", 1000, EMPOWERED, 1, FORK, f);
            p.m_8061_(MAINHAND, a);
            a.m_41720_().m_6225_(c);
            assertSame(f == 1 ? Blocks.f_50093_ : Blocks.f_50493_, l.m_8055_(b).m_60734_());
            // Fork tilling costs 40 RF; without fork nothing is spent.
            assertEquals(1000 - 40 * f, getEnergy(a));
        }
    }
}
