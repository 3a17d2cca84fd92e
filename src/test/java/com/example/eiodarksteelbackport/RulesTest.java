/*
 * Checks the rules the upgrade jobs rest on: level caps and which items accept which upgrades,
 * when the portable anvil grants access, how explosive mining and tree harvest stop as energy runs
 * out, the explosive area with carpeting and depth, and right-clicks that must change nothing.
 * Mining tests go through explode, which fills a 7×7×7 stone cube from y 58 to 64, breaks its top
 * centre ORIGIN with an empowered pickaxe and leaves that stack in held. airBelow then counts the
 * air in the same cube. held is static, so it reflects only the latest explode call.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: limits, access, running out of energy, box shapes and refusals. */
class RulesTest {
    /**
     * Top centre of the stone cube that explode builds, directly under the player's feet.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    @Test
    void upgradesStopAtTheirLimitsAndTheirItems() {
        // Five applications of EMPOWERED reach level 5; a sixth is refused, as are EXPLOSIVE on a
        // sword, SPEED on boots and EMPOWERED on an item outside the dark steel set.
        ItemStack sword = TestMod.stack("dark_steel_sword", 0, EMPOWERED, 5);
        assertEquals(5, getLevel(sword, EMPOWERED));
        assertFalse(apply(sword, EMPOWERED));
        assertFalse(apply(sword, EXPLOSIVE));
        assertFalse(apply(TestMod.stack("dark_steel_boots", 0), SPEED));
        assertFalse(apply(new ItemStack(Items.f_42584_), EMPOWERED));
    }

    @Test
    void portableAnvilNeedsAnvilOnTheTargetOrWorn() {
        ServerPlayer p = TestMod.player();
        // Creative mode, so applying the upgrade leaves the upgrade item's count at 1.
        p.m_150110_().f_35937_ = true;
        ItemStack upgrade = new ItemStack(TestMod.item("dark_steel_upgrade_direct"));
        p.m_8061_(EquipmentSlot.OFFHAND, upgrade);
        // Using the upgrade item from the off hand activates it; harmlessMistakesChangeNothing
        // shows that an unactivated one does nothing on right-click.
        upgrade.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.OFF_HAND);
        // ANVIL on an item that is only carried gives no access.
        p.m_150109_().f_35974_.set(3, TestMod.stack("dark_steel_axe", 0, ANVIL, 1));
        p.m_8061_(EquipmentSlot.MAINHAND, TestMod.stack("dark_steel_pickaxe", 0));
        assertFalse(rightClick(p));
        assertFalse(has(p.m_21205_(), DIRECT));
        // ANVIL on the target itself: applied, and a creative player keeps the upgrade item.
        p.m_8061_(EquipmentSlot.MAINHAND, TestMod.stack("dark_steel_pickaxe", 0, ANVIL, 1));
        assertTrue(rightClick(p));
        assertEquals(1, getLevel(p.m_21205_(), DIRECT));
        assertEquals(1, upgrade.m_41613_());
        // At its maximum level the upgrade is refused.
        assertFalse(rightClick(p));
    }

    @Test
    void energyRunningOutStopsNearestFirst() {
        // With only 100 energy the blast stops early: every block broken besides ORIGIN is a face
        // neighbour at distance 1, at most the five in the box (four sides and below), and under
        // 20 energy remains.
        Level level = explode(100, l -> { }, EXPLOSIVE, 1);
        int broken = 0;
        for (BlockPos pos : BlockPos.m_121940_(ORIGIN.m_7918_(-1, -1, -1), ORIGIN.m_7918_(1, 0, 1))) {
            if (!pos.equals(ORIGIN) && level.m_8055_(pos).m_60795_()) {
                broken++;
                assertEquals(1.0D, pos.m_123331_(ORIGIN));
            }
        }
        assertTrue(broken >= 1 && broken <= 5);
        assertTrue(getEnergy(held) < 20);

        // Tree harvest pays 1500 RF a log and stops when it can't: two of the four logs above go.
        ServerPlayer p = TestMod.player();
        // A five-log column at x 0, z 5 with one more block beside its top; the axe starts with
        // 3100.
        for (int y = 0; y < 5; y++) {
            p.m_9236_().m_7731_(new BlockPos(0, y, 5), Blocks.f_49999_.m_49966_(), 3);
        }
        p.m_9236_().m_7731_(new BlockPos(1, 4, 5), Blocks.f_50050_.m_49966_(), 3);
        p.m_20260_(true);
        p.m_8061_(EquipmentSlot.MAINHAND, TestMod.stack("dark_steel_axe", 3100, EMPOWERED, 1, TREE_HARVEST, 1));
        // Breaking the base log at y 0: logs at y 1 and 2 cost 1500 each (3100 → 1600 → 100), and
        // 100 cannot pay for y 3, which stays.
        p.f_8941_.m_9280_(new BlockPos(0, 0, 5));
        assertTrue(p.m_9236_().m_8055_(new BlockPos(0, 2, 5)).m_60795_());
        assertFalse(p.m_9236_().m_8055_(new BlockPos(0, 3, 5)).m_60795_());
    }

    @Test
    void explosiveBoxFollowsCarpetAndDepth() {
        // Counts cover the whole cube: 25 air with carpeting, 27 with depth, including the corner
        // two below ORIGIN, and only 3 with both, including the block two below ORIGIN.
        assertEquals(25, airBelow(explode(1000000, l -> { }, EXPLOSIVE, 1, CARPETING, 1)));
        Level depth = explode(1000000, l -> { }, EXPLOSIVE, 1, DEPTH, 1);
        assertEquals(27, airBelow(depth));
        assertTrue(depth.m_8055_(ORIGIN.m_7918_(1, -2, 1)).m_60795_());
        Level both = explode(1000000, l -> { }, EXPLOSIVE, 1, CARPETING, 1, DEPTH, 1);
        assertEquals(3, airBelow(both));
        assertTrue(both.m_8055_(ORIGIN.m_7918_(0, -2, 0)).m_60795_());
    }

    @Test
    void explosiveSparesHarderBlocksAndBedrock() {
        Level level = explode(1000000, l -> {
            // Three blocks at ORIGIN's +x, −x and lower neighbours, all of which must survive the
            // blast.
            l.m_7731_(ORIGIN.m_7918_(1, 0, 0), Blocks.f_152550_.m_49966_(), 3);
            l.m_7731_(ORIGIN.m_7918_(-1, 0, 0), Blocks.f_50752_.m_49966_(), 3);
            l.m_7731_(ORIGIN.m_7918_(0, -1, 0), Blocks.f_50652_.m_49966_(), 3);
        }, EXPLOSIVE, 1);
        // 15 air with all three set blocks still in place.
        assertEquals(15, airBelow(level));
        assertTrue(level.m_8055_(ORIGIN.m_7918_(1, 0, 0)).m_60713_(Blocks.f_152550_));
        assertTrue(level.m_8055_(ORIGIN.m_7918_(-1, 0, 0)).m_60713_(Blocks.f_50752_));
        assertTrue(level.m_8055_(ORIGIN.m_7918_(0, -1, 0)).m_60713_(Blocks.f_50652_));
    }

    @Test
    void harmlessMistakesChangeNothing() {
        ServerPlayer p = TestMod.player();
        ItemStack upgrade = new ItemStack(TestMod.item("dark_steel_upgrade_direct"));
        p.m_8061_(EquipmentSlot.OFFHAND, upgrade);
        // An empty hand, then an upgrade that was never activated.
        assertFalse(rightClick(p));
        p.m_8061_(EquipmentSlot.HEAD, TestMod.stack("dark_steel_helmet", 0, ANVIL, 1));
        ItemStack pick = TestMod.stack("dark_steel_pickaxe", 100000, EMPOWERED, 1, TRAVEL, 1);
        p.m_8061_(EquipmentSlot.MAINHAND, pick);
        assertFalse(rightClick(p));
        assertFalse(has(p.m_21205_(), DIRECT));
        // Sneak-travel on cooldown, then with too little energy.
        p.m_20260_(true);
        p.m_36335_().m_41524_(pick.m_41720_(), 60);
        assertFalse(rightClick(p));
        p.m_36335_().m_41524_(pick.m_41720_(), 0);
        // 2499 is one short of the 2500 travel cost, so the click fails without spending energy or
        // moving the player from the origin; 2500 is exactly enough.
        setEnergy(pick, 2499);
        assertFalse(rightClick(p));
        assertEquals(2499, getEnergy(pick));
        assertEquals(0.0D, p.m_20182_().m_82556_());
        setEnergy(pick, 2500);
        assertTrue(rightClick(p));
    }

    /**
     * Pickaxe from the latest explode call, read afterwards for its remaining energy.
     */
    private static ItemStack held;

    /**
     * True when a handler canceled the click, which here means an upgrade was applied or travel
     * happened.
     */
    private static boolean rightClick(ServerPlayer p) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
    }

    /** Breaks ORIGIN, the top of a stone block, looking straight down with an empowered pickaxe. */
    private static Level explode(int energy, Consumer<Level> setup, Object... upgrades) {
        // TestMod.player makes a new level for each call, so cubes from earlier calls never carry
        // over.
        ServerPlayer p = TestMod.player();
        Level level = p.m_9236_();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, 58, -3), new BlockPos(3, 64, 3))) {
            level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        }
        // setup runs after the cube is filled, so the blocks it places replace stone.
        setup.accept(level);
        // Standing on top of ORIGIN and looking straight down, so the break faces down into the
        // cube.
        p.m_6034_(0.5D, 65.0D, 0.5D);
        p.m_146926_(90.0F);
        // Prepends the EMPOWERED, 1 pair so the pickaxe is empowered before TestMod.stack applies
        // the given pairs in order.
        Object[] all = new Object[upgrades.length + 2];
        all[0] = EMPOWERED;
        all[1] = 1;
        System.arraycopy(upgrades, 0, all, 2, upgrades.length);
        held = TestMod.stack("dark_steel_pickaxe", energy, all);
        p.m_8061_(EquipmentSlot.MAINHAND, held);
        p.f_8941_.m_9280_(ORIGIN);
        return level;
    }

    /**
     * Counts air across the whole cube, ORIGIN included, so a lone break scores 1.
     */
    private static int airBelow(Level level) {
        int air = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, 58, -3), new BlockPos(3, 64, 3))) {
            air += level.m_8055_(pos).m_60795_() ? 1 : 0;
        }
        return air;
    }
}
