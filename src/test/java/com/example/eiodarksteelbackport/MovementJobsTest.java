/*
 * Exercises the dark steel upgrades' movement and world jobs. Each test equips a stack made by ds,
 * drives the mod through Forge events (player ticks via tick, damage, fall, drops, teleport,
 * right-click, client ticks and render stages), then asserts motion, attributes, effects and the
 * energy read back by en. Players and stacks come from TestMod, whose static block loads the mod
 * and registers its handlers once, so every test shares one event bus. Costs are checked as exact
 * differences from the energy passed to ds. airJumps writes into the shared Minecraft instance and
 * releases the jump key at its end, so later tests start unpressed.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.TestMod.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.enderio.api.travel.ITravelTarget;
import com.enderio.api.travel.TravelRegistry;
import com.enderio.base.common.travel.TravelSavedData;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class MovementJobsTest {
    /** An empowered (level 1) dark steel piece with one more upgrade. */
    static ItemStack ds(String id, int en, DarkSteelUpgradeDefinition d, int l) {
        return stack("dark_steel_" + id, en, EMPOWERED, 1, d, l);
    }

    /**
     * Reads the stored energy straight from the stack's upgrade storage; every cost below is
     * measured against this number.
     */
    static int en(ItemStack s) {
        return DarkSteelUpgradeStorage.getEnergy(s);
    }

    /**
     * Returns true when a handler canceled the event, which is how the tests see a teleport
     * blocked or a right-click consumed.
     */
    static boolean post(Event e) {
        return MinecraftForge.EVENT_BUS.post(e);
    }

    /**
     * A travel target at a fixed block with an item-to-block range of 64; travelTeleport and
     * travelRendering add these to a level's travel data.
     */
    static ITravelTarget tg(int x, int y, int z) {
        return new ITravelTarget() {
            public BlockPos getPos() {
                return new BlockPos(x, y, z);
            }

            public int getItem2BlockRange() {
                return 64;
            }
        };
    }

    @Test
    void enderSword() {
        ServerPlayer p = player();
        ItemStack sw = ds("sword", 1000, DIRECT, 0);
        p.m_8061_(MAINHAND, sw);
        tick(p);
        assertEquals(2.0, p.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        EnderMan em = new EnderMan(p.m_9236_());
        EnderMan other = new EnderMan(p.m_9236_());
        DamageSource src = new DamageSource(p);
        // One hit of 4 on an Enderman costs 750 energy (1000 → 250) and marks the victim with the
        // hitByDarkSteelSword flag.
        post(new LivingDamageEvent(em, src, 4));
        assertEquals(250, en(sw));
        assertTrue(em.getPersistentData().m_128471_("hitByDarkSteelSword"));
        assertTrue(em.m_21532_());
        // Only the marked Enderman has its teleport canceled while the unmarked one still
        // teleports, so the flag decides, not the sword alone.
        assertTrue(post(new EntityTeleportEvent.EnderEntity(em, 0, 0, 0)));
        assertFalse(post(new EntityTeleportEvent.EnderEntity(other, 0, 0, 0)));
        List<ItemEntity> drops = new ArrayList<>();
        // For the marked victim the drops handler adds an item of the type checked below.
        post(new LivingDropsEvent(em, src, drops, 0, true));
        assertTrue(drops.stream().anyMatch(d -> d.m_32055_().m_150930_(Items.f_42584_)));
    }

    @Test
    void speed() {
        ServerPlayer p = player();
        ItemStack legs = ds("leggings", 10000, SPEED, 1);
        p.m_8061_(LEGS, legs);
        // Motion is set before the tick; that tick raises the checked attribute from its 0.1 base
        // to 0.115 and draws 16 energy.
        p.m_20334_(0.2, 0, 0);
        tick(p);
        assertEquals(0.115, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(10000 - 16, en(legs));
    }

    @Test
    void groundJumpAndFall() {
        ServerPlayer p = player();
        // A jump with no boots gives the plain upward speed to compare against.
        p.m_6135_();
        double plain = p.m_20184_().f_82480_;
        ItemStack b = ds("boots", 10000, JUMP, 1);
        p.m_8061_(FEET, b);
        // Level 1 jump boots add 0.15 to the jump and cost 150 energy (10000 → 9850).
        p.m_6135_();
        assertEquals(plain + 0.15, p.m_20184_().f_82480_, 1e-9);
        assertEquals(9850, en(b));
        // A 10-block fall is reduced to distance 0 for another 750 energy, leaving 9100.
        LivingFallEvent f = new LivingFallEvent(p, 10, 1);
        post(f);
        assertEquals(0, f.getDistance());
        assertEquals(9850 - 750, en(b));
    }

    /** Airborne server player with jump boots, mirrored by a local player that ticks too. */
    static void airJumps(int level, int... expected) {
        // Each value in expected is the boots' energy after one more jump press in the air;
        // presses beyond what the level allows leave energy unchanged.
        ServerPlayer p = player();
        ItemStack b = ds("boots", 10000, JUMP, level);
        p.m_8061_(FEET, b);
        tick(p);
        // From here the server player is airborne, so the presses below count as air jumps.
        p.m_6853_(false);
        LocalPlayer lp = new LocalPlayer(new ClientLevel());
        lp.m_20084_(p.m_20148_());
        lp.m_8061_(FEET, b.m_41777_());
        // Both players go into the shared Minecraft instance so the client tick handler can find
        // the local player and the server level.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = lp;
        mc.serverLevel = (ServerLevel) p.m_9236_();
        for (int e : expected) {
            // In single player the client ticks the same player too: it must not reset the count.
            tick(lp);
            // Released, pressed, held: one new press per round, because the second true is the key
            // still down.
            for (boolean down : new boolean[] {false, true, true}) {
                mc.f_91066_.f_92089_.m_7249_(down);
                post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            assertEquals(e, en(b));
        }
        // After the air jumps the server player's upward motion is at least 0.52.
        assertTrue(p.m_20184_().f_82480_ >= 0.52);
        // Leaves the jump key released in the shared options for the next call and test.
        mc.f_91066_.f_92089_.m_7249_(false);
    }

    @Test
    void airJumps() {
        // Level 2 allows one air jump (150 energy); level 3 allows two, the second costing 849
        // (9850 → 9001), and a further press changes nothing.
        airJumps(2, 9850, 9850);
        airJumps(3, 9850, 9850 - 849, 9850 - 849);
    }

    @Test
    void stepAssist() {
        ServerPlayer p = player();
        // Zero energy is given, yet the step height is still raised after one tick.
        p.m_8061_(FEET, ds("boots", 0, STEP_ASSIST, 1));
        tick(p);
        // Forge adds the attribute to the base step height: 1.0023 in all.
        assertEquals(1.0023, p.m_274421_() + p.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()).m_22135_(), 1e-6);
    }

    @Test
    void flippers() {
        ServerPlayer p = player();
        // With zero energy the boots still set the checked swim attribute to 3.5.
        p.m_8061_(FEET, ds("boots", 0, SWIM, 1));
        tick(p);
        assertEquals(3.5, p.m_21051_(ForgeMod.SWIM_SPEED.get()).m_22135_(), 1e-9);
    }

    @Test
    void gliderAndElytra() {
        ServerPlayer p = player();
        p.m_8061_(CHEST, ds("chestplate", 0, GLIDER, 1));
        p.m_6853_(false);
        // Falling at −0.5 with a fall distance of 5, one glider tick slows descent to −0.05 and
        // clears the fall distance.
        p.m_20334_(0, -0.5, 0);
        p.f_19789_ = 5;
        tick(p);
        assertEquals(-0.05, p.m_20184_().f_82480_, 1e-9);
        assertEquals(0, p.f_19789_);
        // A level 2 glider acts as an elytra: a flight tick costs 40 energy (100 → 60), and with
        // no energy the tick returns false.
        ItemStack c = ds("chestplate", 100, GLIDER, 2);
        ItemStack dry = ds("chestplate", 0, GLIDER, 2);
        assertTrue(c.m_41720_().canElytraFly(c, p));
        assertTrue(c.m_41720_().elytraFlightTick(c, p, 0));
        assertEquals(60, en(c));
        assertFalse(dry.m_41720_().elytraFlightTick(dry, p, 0));
    }

    @Test
    void nightVision() {
        ServerPlayer p = player();
        p.m_8061_(HEAD, ds("helmet", 0, NIGHT_VISION, 1));
        tick(p);
        assertNotNull(p.m_21124_(MobEffects.f_19611_));
    }

    @Test
    void solar() {
        ServerPlayer p = player();
        // At game time 1000 one tick charges the helmet by 2; after a block is placed above the
        // player at (0, 3, 0) the next tick adds nothing.
        p.m_9236_().setGameTime(1000);
        ItemStack h = ds("helmet", 0, SOLAR, 1);
        p.m_8061_(HEAD, h);
        tick(p);
        assertEquals(2, en(h));
        p.m_9236_().m_7731_(new BlockPos(0, 3, 0), Blocks.f_50069_.m_49966_(), 3);
        tick(p);
        assertEquals(2, en(h));
    }

    @Test
    void soundDetector() {
        ServerPlayer p = player();
        p.m_8061_(HEAD, ds("helmet", 0, SOUND_DETECTOR, 1));
        // Monsters at 10 and 100 blocks along x; at tick count 20 only the near one gets the
        // effect, so the detector's reach lies between the two.
        Monster near = new Monster(p.m_9236_());
        Monster far = new Monster(p.m_9236_());
        near.m_6034_(10, 0, 0);
        far.m_6034_(100, 0, 0);
        p.m_9236_().m_7967_(near);
        p.m_9236_().m_7967_(far);
        p.f_19797_ = 20;
        tick(p);
        assertNotNull(near.m_21124_(MobEffects.f_19619_));
        assertNull(far.m_21124_(MobEffects.f_19619_));
    }

    @Test
    void inventoryCharger() {
        ServerPlayer p = player();
        // The charger starts at 5000 and the sword at 0; at tick count 2 it moves 1000 into the
        // sword in slot 1.
        ItemStack ch = stack("inventory_charger", 5000);
        ItemStack sw = ds("sword", 0, DIRECT, 0);
        p.m_8061_(MAINHAND, ch);
        p.m_150109_().f_35974_.set(1, sw);
        p.f_19797_ = 2;
        tick(p);
        assertEquals(1000, en(sw));
        assertEquals(4000, en(ch));
        // A charger only carried, with no dark steel worn or held, charges every 2 ticks too.
        p.m_8061_(MAINHAND, ItemStack.f_41583_);
        p.m_150109_().f_35974_.set(5, ch);
        // Tick count 4 is again a multiple of 2, so the charger now in slot 5 charges again,
        // adding another 1000.
        p.f_19797_ = 4;
        tick(p);
        assertEquals(2000, en(sw));
    }

    @Test
    void travelTeleport() {
        ServerPlayer p = player();
        ItemStack pk = ds("pickaxe", 5000, TRAVEL, 1);
        p.m_8061_(MAINHAND, pk);
        p.m_20260_(true);
        TravelSavedData.getTravelData(p.m_9236_()).addTravelTarget(tg(0, 1, 10));
        // The click is canceled when travel happens: the player lands at the centre of the block
        // above target (0, 1, 10), pays 2500 of 5000 energy, and the pickaxe goes on cooldown.
        assertTrue(post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)));
        assertEquals("(0.5, 2.0, 10.5)", p.m_20182_().toString());
        assertEquals(2500, en(pk));
        assertTrue(p.m_36335_().m_41519_(pk.m_41720_()));
    }

    @Test
    void travelRendering() {
        ItemStack pk = ds("pickaxe", 1000, TRAVEL, 1);
        ClientLevel cl = new ClientLevel();
        LocalPlayer lp = new LocalPlayer(cl);
        lp.m_20260_(true);
        lp.m_8061_(MAINHAND, pk);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = cl;
        mc.f_91074_ = lp;
        // Camera at (1, 2, 3); each drawn marker carries the negated camera position as its
        // translation.
        mc.f_91063_.m_109153_().m_90581_(new Vec3(1, 2, 3));
        ITravelTarget far = tg(0, 0, 20);
        TravelSavedData.getTravelData(cl).addTravelTarget(far);
        // Targets 20 and 2 blocks away; only the far one ends up drawn.
        TravelSavedData.getTravelData(cl).addTravelTarget(tg(0, 0, 2));
        List<TravelRegistry.Drawn> drawn = TravelRegistry.getRenderer(null).drawn;
        // The renderer's drawn list lives beyond a single test, so it is emptied before counting.
        drawn.clear();
        // Two stages are posted yet exactly one draw results, so markers come from only one of
        // them.
        post(new RenderLevelStageEvent(Stage.AFTER_TRIPWIRE_BLOCKS, new LevelRenderer(), new PoseStack()));
        post(new RenderLevelStageEvent(Stage.AFTER_SKY, new LevelRenderer(), new PoseStack()));
        assertEquals(1, drawn.size());
        assertSame(far, drawn.get(0).target());
        assertEquals("(-1.0, -2.0, -3.0)", drawn.get(0).translation().toString());
    }

    @Test
    void modifiersRemoved() {
        Player p = player();
        p.m_8061_(LEGS, ds("leggings", 1000, SPEED, 1));
        p.m_8061_(FEET, ds("boots", 0, STEP_ASSIST, 1));
        tick(p);
        // With the gear equipped, the checked attribute is off its 0.1 base.
        assertNotEquals(0.1, p.m_21051_(Attributes.f_22279_).m_22135_());
        p.m_8061_(LEGS, ItemStack.f_41583_);
        p.m_8061_(FEET, ItemStack.f_41583_);
        // After unequipping, one tick at count 1 restores base values: 0.1, no step addition and a
        // step height of 0.6.
        p.f_19797_ = 1;
        tick(p);
        assertEquals(0.1, p.m_21051_(Attributes.f_22279_).m_22135_());
        assertEquals(0.0, p.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()).m_22135_());
        assertEquals(0.6f, p.m_274421_());
    }
}
