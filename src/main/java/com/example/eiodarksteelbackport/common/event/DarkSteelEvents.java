/*
 * Gives dark steel gear its effects through Forge event handlers. Each player tick sets attribute
 * modifiers for the Ender sword, leg speed, step assist and flippers, and adds night vision,
 * glider motion, solar charging, inventory charging and the sound detector; other handlers react
 * to falls, jumps, hits, drops, block breaks and right clicks. Upgrade levels, toggles and energy
 * are all read and spent through DarkSteelUpgradeStorage, so each effect needs the stack to carry
 * the upgrade and hold enough energy. Block breaks by a DIRECT tool record short-lived targets in
 * directTargets, which onEntityJoinLevel reads to move spawned items into the breaker's inventory
 * and which the player tick prunes. Two ThreadLocal flags stop explosive and tree breaking from
 * starting again when their own block breaks fire BreakEvent.
 */
package com.example.eiodarksteelbackport.common.event;

import com.enderio.base.common.handler.TravelHandler;
import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelSwordItem;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class DarkSteelEvents {
    /**
     * Key for the energy provider attached to stacks of the item registered as
     * ENDERIO_DARK_STEEL_SWORD.
     */
    private static final ResourceLocation ENDERIO_SWORD_CAPABILITY_ID =
            new ResourceLocation("eio_darksteel_backport", "enderio_dark_steel_sword");

    /**
     * Fixed modifier UUIDs. applyModifier removes and re-adds by UUID, so each effect owns one
     * modifier per attribute, and setting it again every tick never stacks copies.
     */
    private static final UUID SPEED_UUID = UUID.fromString("2b8a69fa-bd93-4d22-adf4-2e8c08a4c101");
    private static final UUID STEP_UUID = UUID.fromString("7bd4f9a1-35f1-4fa5-8b85-1e8d58e0d3d0");
    private static final UUID SWIM_UUID = UUID.fromString("0c75b8ff-d31d-4d3a-9b67-eca7bca42d2a");
    private static final UUID ENDER_SWORD_DAMAGE_UUID = UUID.fromString("0df04a47-0d13-4ab2-bfb6-49a07875d652");
    private static final UUID ENDER_SWORD_SPEED_UUID = UUID.fromString("cecf27c1-5da0-4147-8e30-42ce9b45ed6b");
    private static final int ENDER_SWORD_RF_PER_HIT = 750;
    private static final int TRAVEL_RF_PER_USE = 2500;
    /**
     * Indexed by the empowered level, 0 to 5. For example, level 3 adds 3.0 attack damage and 0.5
     * attack speed; swordDamageBonus and swordSpeedBonus clamp the index into range.
     */
    private static final double[] ENDER_SWORD_DAMAGE_BONUS = {0.0D, 1.0D, 2.0D, 3.0D, 4.0D, 5.0D};
    private static final double[] ENDER_SWORD_SPEED_BONUS = {0.0D, 0.4D, 0.45D, 0.5D, 0.55D, 0.6D};
    /**
     * Persistent-data flag set on a living entity after a paid empowered sword hit;
     * onEnderTeleport cancels teleports for any entity carrying it.
     */
    private static final String HIT_BY_DARK_STEEL_SWORD = "hitByDarkSteelSword";
    private static final float DEFAULT_STEP_HEIGHT = 0.6F;
    private static final float DARK_STEEL_STEP_HEIGHT = 1.0023F;
    /**
     * Indexed by solar level minus one; solarEnergyThisTick divides the per-second figure across
     * 20 ticks.
     */
    private static final int[] SOLAR_RF_PER_SECOND = {40, 80, 160};
    /**
     * Player persistent-data key holding the armour slot index where solar charging resumes on the
     * next tick.
     */
    private static final String SOLAR_SLOT_TAG = "dsarmor:solar";
    /**
     * Base cost in jumpEnergyCost, scaled by (jump number)^2.5; the modifier scales both normal
     * and air jump boosts.
     */
    private static final int LEGACY_JUMP_BASE_RF = 150;
    private static final double LEGACY_JUMP_MODIFIER = 1.5D;
    /**
     * Set while the explosive or tree loops break blocks, so the BreakEvents those breaks fire on
     * the same thread do not start another explosion or harvest.
     */
    private static final ThreadLocal<Boolean> EXPLOSIVE_BREAKING = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private static final ThreadLocal<Boolean> TREE_HARVESTING = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /**
     * Tree harvest limits: logs must be within squared distance 144 of the first log and from 2
     * below to 30 above it, and each extra log costs 1500 RF.
     */
    private static final int TREE_HARVEST_RADIUS = 12;
    private static final int TREE_HARVEST_HEIGHT = 30;
    private static final int TREE_HARVEST_ENERGY_PER_LOG = 1500;
    private static final float TREE_HARVEST_SPEED_PENALTY = 4.0F;
    /**
     * Each extra block broken by an explosion costs 20 RF and has a 30% chance to cost one
     * durability.
     */
    private static final int EXPLOSIVE_ENERGY_PER_BLOCK = 20;
    private static final float EXPLOSIVE_DURABILITY_CHANCE = 0.3F;
    /**
     * Maps player UUID to the number of extra air jumps used since the player last stood on the
     * ground. It is static, so tryAirJump can reach it, and it is shared by every instance and,
     * in single player, by the client and server threads.
     */
    private static final Map<UUID, Integer> AIR_JUMPS = new ConcurrentHashMap<>();
    /**
     * Per player, the positions broken with a DIRECT tool and the player tick count until which
     * items spawning near them are captured. It is only read and written on server-side paths.
     */
    private final Map<UUID, List<DirectDropTarget>> directTargets = new HashMap<>();
    /**
     * Players whose step height this class raised. Only these are reset to the default when step
     * assist turns off, so step heights raised by other sources are left alone. The client and
     * server threads both use it in single player.
     */
    private final Set<UUID> stepBoosted = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public void onAttachItemCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)) {
            event.addCapability(ENDERIO_SWORD_CAPABILITY_ID, new DarkSteelEnergyProvider(stack));
        }
    }

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)) {
            DarkSteelUpgradeStorage.appendTooltip(stack, event.getToolTip());
        }
    }

    /**
     * Runs on both sides. Attribute, step, swim and glider changes run on both so client movement
     * matches the server, while energy spending, effects, solar and charging run on the server
     * only.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each effect is applied once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        boolean clientSide = player.m_9236_().f_46443_;
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        // Fast exit when no dark steel is worn, held or found in the inventory and the main hand
        // has neither an Ender sword nor a charger. Every modifier is set to zero, which
        // applyModifier turns into a removal; the air-jump count is dropped and the step height
        // reset, so taking gear off leaves no bonus behind.
        boolean hasRelevantDarkSteel = hasAnyRelevantDarkSteel(player, helmet, chest, legs, boots);
        ItemStack held = player.m_21205_();
        if (!hasRelevantDarkSteel && !isEnderSword(held) && !(held.m_41720_() instanceof InventoryChargerItem)) {
            applyModifier(player.m_21051_(Attributes.f_22281_), ENDER_SWORD_DAMAGE_UUID,
                    "Ender IO Empowered Attack Bonus", 0.0D, AttributeModifier.Operation.ADDITION);
            applyModifier(player.m_21051_(Attributes.f_22283_), ENDER_SWORD_SPEED_UUID,
                    "Ender IO Empowered Attack Bonus", 0.0D, AttributeModifier.Operation.ADDITION);
            applyModifier(player.m_21051_(Attributes.f_22279_), SPEED_UUID,
                    "Dark Steel speed", 0.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifier(player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()), STEP_UUID,
                    "Dark Steel step assist", 0.0D, AttributeModifier.Operation.ADDITION);
            applyModifier(player.m_21051_(ForgeMod.SWIM_SPEED.get()), SWIM_UUID,
                    "Dark Steel flippers", 0.0D, AttributeModifier.Operation.ADDITION);
            AIR_JUMPS.remove(player.m_20148_());
            cleanupStep(player);
            return;
        }
        // Below this motion threshold the player counts as standing still, and the speed bonus
        // below is kept without spending energy.
        boolean movingHorizontally = player.m_20184_().m_165925_() > 0.0004D;
        // Zero unless the main hand holds an Ender sword with at least 750 RF, so the sword
        // bonuses vanish once the sword can no longer pay for a hit.
        int swordEmpowered = activeEnderSwordEmpoweredLevel(held);
        applyModifier(player.m_21051_(Attributes.f_22281_), ENDER_SWORD_DAMAGE_UUID,
                "Ender IO Empowered Attack Bonus",
                swordDamageBonus(swordEmpowered), AttributeModifier.Operation.ADDITION);
        applyModifier(player.m_21051_(Attributes.f_22283_), ENDER_SWORD_SPEED_UUID,
                "Ender IO Empowered Attack Bonus",
                swordSpeedBonus(swordEmpowered), AttributeModifier.Operation.ADDITION);

        if (!clientSide && DarkSteelUpgradeStorage.has(helmet, DarkSteelBackportUpgrades.NIGHT_VISION)
                && DarkSteelUpgradeStorage.isEnabled(helmet, DarkSteelBackportUpgrades.NIGHT_VISION)) {
            // Reapplied every tick with a 260-tick duration, so while the upgrade stays on the
            // effect never counts down near its end.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, true, false));
        }

        if (!clientSide) {
            // Speed needs level above 0, the toggle on and some energy. While moving, the cost
            // from speedEnergyCost must be paid this tick or the modifier drops to zero for that
            // tick.
            int speed = DarkSteelUpgradeStorage.getLevel(legs, DarkSteelBackportUpgrades.SPEED);
            boolean speedEnabled = speed > 0 && DarkSteelUpgradeStorage.isEnabled(legs, DarkSteelBackportUpgrades.SPEED)
                    && DarkSteelUpgradeStorage.getEnergy(legs) > 0;
            boolean speedActive = speedEnabled
                    && (!movingHorizontally || DarkSteelUpgradeStorage.consumeEnergy(legs, speedEnergyCost(player)));
            // Example: speed 2 with empowered 1 gives 0.30 * 1.0 = 0.30 as MULTIPLY_TOTAL, 30%
            // faster; with no EMPOWERED level the factor is 0, so the boost is 0.
            applyModifier(player.m_21051_(Attributes.f_22279_), SPEED_UUID, "Dark Steel speed",
                    speedActive ? speedBoost(speed, DarkSteelUpgradeStorage.getLevel(legs, DarkSteelBackportUpgrades.EMPOWERED))
                            : 0.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        }

        int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
        // Jump state is tracked on the server only. The client leaves AIR_JUMPS alone here: in
        // single player it shares the map with the server, whose count it would reset.
        boolean jumpActive = !clientSide && jump > 0
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)
                && DarkSteelUpgradeStorage.getEnergy(boots) > 0;

        // The server drops the count when jump is off or out of energy. While jump is active and
        // the player is on the ground, the count returns to 0, so tryAirJump's extra jumps refill
        // on landing.
        if (!clientSide && !jumpActive) {
            AIR_JUMPS.remove(player.m_20148_());
        } else if (jumpActive && player.m_20096_()) {
            AIR_JUMPS.put(player.m_20148_(), 0);
        }

        boolean stepActive = DarkSteelUpgradeStorage.has(boots, DarkSteelBackportUpgrades.STEP_ASSIST)
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.STEP_ASSIST);
        // The ADDITION amount is the gap to the target height: 1.0023 - 0.6 = 0.4023. Forge adds
        // it to the base step height, so the base is kept at the default, not the target.
        applyModifier(player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()), STEP_UUID,
                "Dark Steel step assist", stepActive ? DARK_STEEL_STEP_HEIGHT - DEFAULT_STEP_HEIGHT : 0.0D,
                AttributeModifier.Operation.ADDITION);
        // The base step height is kept at least at the default, and the player is recorded as
        // boosted by this class.
        if (stepActive) {
            player.m_274367_(Math.max(player.m_274421_(), DEFAULT_STEP_HEIGHT));
            stepBoosted.add(player.m_20148_());
        } else if (stepBoosted.remove(player.m_20148_()) && player.m_274421_() <= DARK_STEEL_STEP_HEIGHT + 0.01F) {
            player.m_274367_(DEFAULT_STEP_HEIGHT);
        }

        boolean swimActive = DarkSteelUpgradeStorage.has(boots, DarkSteelBackportUpgrades.SWIM)
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.SWIM);
        // 2.5 extra swim speed, or only 0.05 when the boots have the enchantment checked in
        // flippersSwimBoost.
        double swimBoost = swimActive ? flippersSwimBoost(boots) : 0.0D;
        applyModifier(player.m_21051_(ForgeMod.SWIM_SPEED.get()), SWIM_UUID, "Dark Steel flippers",
                swimBoost, AttributeModifier.Operation.ADDITION);

        // Gliding needs GLIDER at exactly level 1, the toggle on and downward motion, and applies
        // only while none of the other checked player states hold.
        if (DarkSteelUpgradeStorage.getLevel(chest, DarkSteelBackportUpgrades.GLIDER) == 1
                && DarkSteelUpgradeStorage.isEnabled(chest, DarkSteelBackportUpgrades.GLIDER)
                && player.m_20184_().f_82480_ < 0.0D
                && !player.m_20096_()
                && !player.m_21255_()
                && !player.m_6144_()
                && !player.m_20069_()) {
            applyGliderMotion(player);
        }

        int solar = DarkSteelUpgradeStorage.getLevel(helmet, DarkSteelBackportUpgrades.SOLAR);
        // Solar energy is produced only on the server, with a solar level and open sky above the
        // player's head.
        if (!clientSide && solar > 0 && hasSolarSky(player)) {
            distributeSolarEnergy(player, solarEnergyThisTick(player.m_9236_(), solar));
        }

        // The inventory charger runs on even ticks, the same ticks on which
        // hasAnyRelevantDarkSteel scans the inventory.
        if (!clientSide && player.f_19797_ % 2 == 0) {
            InventoryChargerItem.chargePlayerInventory(player);
        }

        // Every 20 ticks, monsters in the player's box grown by 40 blocks get a 40-tick effect, so
        // each application lasts past the next refresh.
        if (!clientSide && DarkSteelUpgradeStorage.has(helmet, DarkSteelBackportUpgrades.SOUND_DETECTOR)
                && DarkSteelUpgradeStorage.isEnabled(helmet, DarkSteelBackportUpgrades.SOUND_DETECTOR)
                && player.f_19797_ % 20 == 0) {
            AABB box = player.m_20191_().m_82400_(40.0D);
            for (Monster monster : player.m_9236_().m_6443_(Monster.class, box, Entity::m_6084_)) {
                monster.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, true, false));
            }
        }

        // Expired DIRECT targets are pruned every server tick so the map only holds recent breaks.
        if (!clientSide) {
            cleanupDirectTargets(player);
        }
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        if (event.getDistance() > 3.0F
                && DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP) > 0
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)
                && DarkSteelUpgradeStorage.consumeEnergy(boots, fallDamageEnergyCost(event.getDistance()))) {
            event.setDistance(0.0F);
            // The player's own fall distance is cleared as well, so the stored value does not
            // carry into a later landing.
            player.f_19789_ = 0.0F;
        }
    }

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
        if (jump <= 0 || !DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)) {
            return;
        }
        // The server pays for the jump; the client only checks that the energy is there.
        boolean paid = player.m_9236_().f_46443_
                ? DarkSteelUpgradeStorage.getEnergy(boots) >= jumpEnergyCost(0)
                : DarkSteelUpgradeStorage.consumeEnergy(boots, jumpEnergyCost(0));
        if (paid) {
            Vec3 motion = player.m_20184_();
            player.m_20334_(motion.f_82479_, motion.f_82480_ + normalJumpBoost(jump), motion.f_82481_);
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack sword = player.m_21205_();
            if (isEnderSword(sword)
                    && activeEnderSwordEmpoweredLevel(sword) > 0
                    && DarkSteelUpgradeStorage.consumeEnergy(sword, ENDER_SWORD_RF_PER_HIT)) {
                // The flag is never cleared here, so a flagged entity cannot teleport for the rest
                // of its life.
                event.getEntity().getPersistentData().m_128379_(HIT_BY_DARK_STEEL_SWORD, true);
                if (event.getEntity() instanceof EnderMan enderMan) {
                    enderMan.m_21530_();
                }
            }
        }
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack tool = event.getEntity().m_21205_();
        if (!DarkSteelUpgradeStorage.isDarkSteel(tool)) {
            return;
        }

        int empowered = DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED);
        if (isTreeHarvestCandidate(tool, event.getState()) && event.getEntity().m_6144_()
                && DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.TREE_HARVEST)
                && DarkSteelUpgradeStorage.getEnergy(tool) >= TREE_HARVEST_ENERGY_PER_LOG) {
            event.setNewSpeed(event.getOriginalSpeed() / TREE_HARVEST_SPEED_PENALTY);
            return;
        }

        // Otherwise any empowered level adds a flat 2.0 while the tool has energy, but only when
        // the original speed is above 1.0.
        if (empowered > 0
                && DarkSteelUpgradeStorage.getEnergy(tool) > 0
                && event.getOriginalSpeed() > 1.0F) {
            event.setNewSpeed(event.getOriginalSpeed() + empoweredMiningSpeedBonus(empowered));
        }
    }

    @SubscribeEvent
    public void onEnderTeleport(EntityTeleportEvent.EnderEntity event) {
        if (event.getEntity().getPersistentData().m_128471_(HIT_BY_DARK_STEEL_SWORD)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        ItemStack sword = player.m_21205_();
        if (!isEnderSword(sword)) {
            return;
        }

        if (event.getEntity() instanceof EnderMan) {
            addEnderPearlDrops(event, player);
        }
        if (DarkSteelUpgradeStorage.has(sword, DarkSteelBackportUpgrades.DIRECT)
                && DarkSteelUpgradeStorage.getEnergy(sword) > 0) {
            moveDropsDirectlyToInventory(event, player, sword);
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // The EXPLOSIVE_BREAKING check ignores the BreakEvents that the explosive loop below fires
        // itself.
        if (EXPLOSIVE_BREAKING.get() || event.isCanceled() || !(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack tool = player.m_21205_();
        if (!DarkSteelUpgradeStorage.isDarkSteel(tool)) {
            return;
        }

        if (tryTreeHarvest(event, player, tool)) {
            return;
        }

        if (DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.DIRECT)) {
            // Items spawning near this position are captured for 6 player ticks after the break.
            directTargets.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>())
                    .add(new DirectDropTarget(event.getPos(), player.f_19797_ + 6));
        }

        int explosive = DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EXPLOSIVE);
        if (explosive <= 0 || !DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.EXPLOSIVE)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        boolean carpet = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.CARPETING)
                && DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.CARPETING);
        boolean depth = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.DEPTH);
        boolean spoon = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.SPOON);
        BlockPos origin = event.getPos();
        // Read while the mined block is still present, so targets harder than it are skipped
        // below.
        float originHardness = level.m_8055_(origin).m_60800_(level, origin);

        // Targets come sorted nearest first, so when energy runs out the blocks left standing are
        // the outer ones.
        List<BlockPos> targets = legacyExplosiveTargets(level, player, origin, explosive, carpet, depth);
        EXPLOSIVE_BREAKING.set(true);
        try {
            for (BlockPos target : targets) {
                if (!level.m_6857_().m_61937_(target)) {
                    continue;
                }
                BlockState state = level.m_8055_(target);
                float targetHardness = state.m_60800_(level, target);
                // A target is skipped when it matches any listed check, including negative
                // hardness, hardness above the origin's, a non-null m_7702_ result, not being on
                // the legacy target lists, or a tool speed on it of 1.0 or less.
                if (state.m_60795_()
                        || state.m_60713_(Blocks.f_50752_)
                        || targetHardness < 0.0F
                        || targetHardness > originHardness
                        || level.m_7702_(target) != null
                        || !isLegacyExplosiveTarget(state, spoon)
                        || tool.m_41691_(state) <= 1.0F
                        || (state.m_60834_() && !player.m_36298_(state))) {
                    continue;
                }
                // Energy is checked before each block; the loop ends for good once less than 20 RF
                // remains.
                if (DarkSteelUpgradeStorage.getEnergy(tool) < EXPLOSIVE_ENERGY_PER_BLOCK) {
                    break;
                }
                // Energy and the durability roll are charged only when the break call returns
                // true.
                if (player.f_8941_.m_9280_(target)) {
                    DarkSteelUpgradeStorage.consumeEnergy(tool, EXPLOSIVE_ENERGY_PER_BLOCK);
                    if (level.f_46441_.m_188501_() < EXPLOSIVE_DURABILITY_CHANCE) {
                        tool.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
                    }
                }
            }
        } finally {
            // The flag is cleared in finally, so an exception during a break cannot leave
            // explosive breaking switched off for this thread.
            EXPLOSIVE_BREAKING.set(false);
        }
    }

    /**
     * Builds the offset box around the origin. Without carpet or depth it is a cube: level 2 gives
     * -2..2 on each axis, 124 blocks besides the origin. With carpet only, level 1 gives range 2
     * and depth 0, a flat 5x5 layer across the hit face. With depth only, level 1 gives a 3x3
     * layer running 2 blocks into the surface. With both, level 1 gives range 0, a single column 2
     * blocks deep.
     */
    private static List<BlockPos> legacyExplosiveTargets(ServerLevel level, ServerPlayer player, BlockPos origin,
                                                         int explosiveLevel, boolean carpet, boolean depth) {
        // The level is clamped to 1..5, so a level 0 or a level above 5 still gives a valid box.
        int volume = Math.max(1, Math.min(5, explosiveLevel));
        // Depth runs opposite to the hit face. Hitting the top face gives UP, so awayFromPlayer is
        // DOWN and minY becomes -miningDepth, digging down.
        Direction hitFace = legacyHitFace(player, origin);
        Direction awayFromPlayer = hitFace.m_122424_();
        int minX;
        int maxX;
        int minY;
        int maxY;
        int minZ;
        int maxZ;

        if (!carpet && !depth) {
            minX = -volume;
            maxX = volume;
            minY = -volume;
            maxY = volume;
            minZ = -volume;
            maxZ = volume;
        } else {
            int range = carpet ? (depth ? Math.max(0, volume - 1) : volume + 1) : volume;
            int miningDepth = depth ? volume + 1 : 0;
            minX = 0;
            maxX = 0;
            minY = 0;
            maxY = 0;
            minZ = 0;
            maxZ = 0;
            if (awayFromPlayer.m_122434_() == Direction.Axis.Y) {
                minX = -range;
                maxX = range;
                minZ = -range;
                maxZ = range;
                if (awayFromPlayer == Direction.UP) {
                    maxY = miningDepth;
                } else {
                    minY = -miningDepth;
                }
            } else if (awayFromPlayer.m_122434_() == Direction.Axis.Z) {
                minX = -range;
                maxX = range;
                minY = -range;
                maxY = range;
                if (awayFromPlayer == Direction.SOUTH) {
                    maxZ = miningDepth;
                } else {
                    minZ = -miningDepth;
                }
            } else {
                minZ = -range;
                maxZ = range;
                minY = -range;
                maxY = range;
                if (awayFromPlayer == Direction.EAST) {
                    maxX = miningDepth;
                } else {
                    minX = -miningDepth;
                }
            }
        }

        List<BlockPos> targets = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(minX, minY, minZ), origin.m_7918_(maxX, maxY, maxZ))) {
            // The iterated positions are copied before they are kept.
            BlockPos immutable = pos.m_7949_();
            if (!immutable.equals(origin)) {
                targets.add(immutable);
            }
        }
        // Sorted by squared distance to the origin.
        targets.sort(Comparator.comparingDouble(pos -> pos.m_123331_(origin)));
        return targets;
    }

    private static Direction legacyHitFace(ServerPlayer player, BlockPos origin) {
        // Ray of 8 blocks. The face is used only if the ray hits the broken block itself;
        // otherwise it falls back to the opposite of m_6350_.
        HitResult hit = player.m_19907_(8.0D, 0.0F, false);
        if (hit instanceof BlockHitResult blockHit && blockHit.m_82425_().equals(origin)) {
            return blockHit.m_82434_();
        }
        return player.m_6350_().m_122424_();
    }

    /**
     * A block qualifies through the tags, the two named blocks or the stone path list; the dirt
     * list counts only when the SPOON upgrade is present.
     */
    private static boolean isLegacyExplosiveTarget(BlockState state, boolean allowDirtTargets) {
        if (state.m_204336_(BlockTags.f_13061_)
                || state.m_204336_(BlockTags.f_13062_)
                || state.m_204336_(Tags.Blocks.ORES)
                || state.m_60713_(Blocks.f_50134_)
                || state.m_60713_(Blocks.f_50259_)) {
            return true;
        }
        // An unregistered block has no id and is never a target.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) {
            return false;
        }
        // Only the path is compared and the namespace is ignored, so a block from any mod with a
        // matching path also qualifies.
        String path = id.m_135815_();
        if (isLegacyStoneExplosiveTarget(path)) {
            return true;
        }
        return allowDirtTargets && isLegacyDirtExplosiveTarget(path);
    }

    private static boolean isLegacyStoneExplosiveTarget(String path) {
        return path.equals("stone")
                || path.equals("cobblestone")
                || path.equals("mossy_cobblestone")
                || path.equals("sandstone")
                || path.equals("red_sandstone")
                || path.equals("smooth_sandstone")
                || path.equals("smooth_red_sandstone")
                || path.equals("cut_sandstone")
                || path.equals("cut_red_sandstone")
                || path.equals("chiseled_sandstone")
                || path.equals("chiseled_red_sandstone")
                || path.equals("stone_slab")
                || path.equals("smooth_stone_slab")
                || path.equals("sandstone_slab")
                || path.equals("red_sandstone_slab")
                || path.equals("cobblestone_slab")
                || path.equals("coal_ore")
                || path.equals("iron_ore")
                || path.equals("gold_ore")
                || path.equals("copper_ore")
                || path.equals("lapis_ore")
                || path.equals("redstone_ore")
                || path.equals("diamond_ore")
                || path.equals("emerald_ore")
                || path.equals("deepslate")
                || path.equals("cobbled_deepslate")
                || path.equals("deepslate_coal_ore")
                || path.equals("deepslate_iron_ore")
                || path.equals("deepslate_gold_ore")
                || path.equals("deepslate_copper_ore")
                || path.equals("deepslate_lapis_ore")
                || path.equals("deepslate_redstone_ore")
                || path.equals("deepslate_diamond_ore")
                || path.equals("deepslate_emerald_ore")
                || path.equals("netherrack")
                || path.equals("nether_quartz_ore")
                || path.equals("nether_gold_ore")
                || path.equals("blackstone")
                || path.equals("end_stone");
    }

    private static boolean isLegacyDirtExplosiveTarget(String path) {
        return path.equals("dirt")
                || path.equals("coarse_dirt")
                || path.equals("rooted_dirt")
                || path.equals("grass_block")
                || path.equals("podzol")
                || path.equals("mycelium")
                || path.equals("gravel")
                || path.equals("sand")
                || path.equals("red_sand")
                || path.equals("clay")
                || path.equals("farmland")
                || path.equals("dirt_path")
                || path.equals("soul_sand")
                || path.equals("soul_soil");
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof ItemEntity itemEntity)) {
            return;
        }
        for (Map.Entry<UUID, List<DirectDropTarget>> entry : directTargets.entrySet()) {
            Player player = event.getLevel().m_46003_(entry.getKey());
            if (player == null || player.m_20280_(itemEntity) > 128.0D) {
                continue;
            }
            for (DirectDropTarget target : entry.getValue()) {
                if (itemEntity.m_20183_().m_123331_(target.pos()) <= 4.0D && player.f_19797_ <= target.expiresAtTick()) {
                    ItemStack drop = itemEntity.m_32055_();
                    if (player.m_150109_().m_36054_(drop)) {
                        itemEntity.m_146870_();
                        event.setCanceled(true);
                    }
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        ItemStack stack = event.getItemStack();
        InteractionHand hand = event.getHand();
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherStack = player.m_21120_(otherHand);

        if (!level.f_46443_ && (tryPortableUpgrade(player, hand, stack, otherHand, otherStack)
                || tryPortableUpgrade(player, otherHand, otherStack, hand, stack))) {
            event.setCanceled(true);
            return;
        }

        if (tryTravelUpgrade(player, level, stack)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        ItemStack stack = event.getItemStack();
        if (tryTravelUpgrade(player, level, stack)) {
            event.setCanceled(true);
        }
    }

    /**
     * Needs the server, m_6144_ true, a dark steel stack with TRAVEL, no cooldown on the item and
     * at least 2500 RF. A block teleport is tried first, then a short teleport; energy and the
     * 60-tick cooldown are charged only if one succeeds.
     */
    private boolean tryTravelUpgrade(Player player, Level level, ItemStack stack) {
        if (level.f_46443_
                || !player.m_6144_()
                || !DarkSteelUpgradeStorage.isDarkSteel(stack)
                || !DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.TRAVEL)
                || player.m_36335_().m_41519_(stack.m_41720_())
                || DarkSteelUpgradeStorage.getEnergy(stack) < TRAVEL_RF_PER_USE) {
            return false;
        }

        boolean teleported = TravelHandler.blockTeleport(level, player) || TravelHandler.shortTeleport(level, player);
        if (!teleported) {
            return false;
        }

        DarkSteelUpgradeStorage.consumeEnergy(stack, TRAVEL_RF_PER_USE);
        player.m_36335_().m_41524_(stack.m_41720_(), 60);
        return true;
    }

    /**
     * Applies an activated upgrade item to a dark steel stack in the other hand. It works on a
     * copy, so a failed apply leaves the original stack untouched.
     */
    private boolean tryPortableUpgrade(Player player, InteractionHand targetHand, ItemStack target,
                                       InteractionHand upgradeHand, ItemStack upgradeStack) {
        if (!(player instanceof ServerPlayer)
                || target.m_41619_()
                || upgradeStack.m_41619_()
                || !(upgradeStack.m_41720_() instanceof DarkSteelUpgradeItem upgradeItem)
                || !DarkSteelUpgradeItem.isActivated(upgradeStack)
                || !DarkSteelUpgradeStorage.isDarkSteel(target)) {
            return false;
        }

        DarkSteelUpgradeDefinition definition = upgradeItem.definition();
        int anvilLevel = getAnvilAccessLevel(player, target);
        if (anvilLevel <= 0 || !canPortableAnvilEdit(player, target, anvilLevel)) {
            return false;
        }

        if (!DarkSteelUpgradeStorage.canApply(target, definition)) {
            return false;
        }

        ItemStack upgraded = target.m_41777_();
        if (!DarkSteelUpgradeStorage.apply(upgraded, definition)) {
            return false;
        }

        player.m_21008_(targetHand, upgraded);
        if (!player.m_7500_()) {
            // Unless m_7500_ is true, the upgrade stack shrinks by one and is put back in its
            // hand.
            upgradeStack.m_41774_(1);
            player.m_21008_(upgradeHand, upgradeStack);
        }

        player.m_5661_(Component.m_237110_(
                "message.eio_darksteel_backport.portable_anvil_applied",
                Component.m_237115_(definition.translationKey())), true);
        return true;
    }

    /**
     * Any equipped stack with an ANVIL level of 1 or more gives 3; otherwise 0. The actual level
     * is not passed on.
     */
    public static int getHighestAnvilLevel(Player player) {
        int highest = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            highest = Math.max(highest,
                    DarkSteelUpgradeStorage.getLevel(player.m_6844_(slot), DarkSteelBackportUpgrades.ANVIL));
        }
        return highest > 0 ? 3 : 0;
    }

    /**
     * The higher of the target's own ANVIL level and the equipment result, so it is either 3 or
     * the target's own level.
     */
    private static int getAnvilAccessLevel(Player player, ItemStack target) {
        int targetLevel = DarkSteelUpgradeStorage.getLevel(target, DarkSteelBackportUpgrades.ANVIL);
        int highest = getHighestAnvilLevel(player);
        return Math.max(targetLevel, highest);
    }

    /**
     * Level 3 edits anything, level 2 only a stack the player is wearing, and lower levels only a
     * target that carries ANVIL itself. Example: target ANVIL 1 with no anvil worn gives access 1,
     * which reaches the last check and returns true.
     */
    private static boolean canPortableAnvilEdit(Player player, ItemStack target, int anvilLevel) {
        if (anvilLevel >= 3) {
            return true;
        }
        if (anvilLevel >= 2 && isEquippedBy(player, target)) {
            return true;
        }
        return DarkSteelUpgradeStorage.getLevel(target, DarkSteelBackportUpgrades.ANVIL) > 0;
    }

    /**
     * Compares by reference, so an equal copy elsewhere in the inventory does not count as
     * equipped.
     */
    private static boolean isEquippedBy(Player player, ItemStack target) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (player.m_6844_(slot) == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null attribute is skipped. Any old modifier with this UUID is removed first, and an amount
     * of 0 adds nothing, so passing 0 is how callers remove an effect.
     */
    private static void applyModifier(AttributeInstance attribute, UUID uuid, String name, double amount,
                                      AttributeModifier.Operation operation) {
        if (attribute == null) {
            return;
        }
        AttributeModifier existing = attribute.m_22111_(uuid);
        if (existing != null) {
            attribute.m_22120_(uuid);
        }
        if (amount != 0.0D) {
            attribute.m_22118_(new AttributeModifier(uuid, name, amount, operation));
        }
    }

    /**
     * 80 RF per block moved, or 320 when m_20142_ is true, rounded up, with a minimum of 1.
     * Example: 0.2 blocks at the higher rate gives ceil(64.0) = 64.
     */
    private static int speedEnergyCost(Player player) {
        double moved = player.m_20184_().m_165924_();
        int rfPerBlock = player.m_20142_() ? 320 : 80;
        return Math.max(1, (int) Math.ceil(moved * rfPerBlock));
    }

    /**
     * Product of the speed level factor and the empowered factor. An empowered level of 0 or above
     * 5 gives 0, so speed alone adds nothing.
     */
    private static double speedBoost(int speedLevel, int empoweredLevel) {
        double speed = switch (speedLevel) {
            case 1 -> 0.15D;
            case 2 -> 0.30D;
            case 3 -> 0.45D;
            default -> 0.0D;
        };
        double empowered = switch (empoweredLevel) {
            case 1 -> 1.0D;
            case 2 -> 1.1D;
            case 3 -> 1.5D;
            case 4 -> 2.0D;
            case 5 -> 2.5D;
            default -> 0.0D;
        };
        return speed * empowered;
    }

    /**
     * Checks the four armour slots and both hands every tick; the inventory is scanned only on
     * even ticks.
     */
    private static boolean hasAnyRelevantDarkSteel(Player player, ItemStack helmet, ItemStack chest, ItemStack legs, ItemStack boots) {
        if (DarkSteelUpgradeStorage.isDarkSteel(helmet)
                || DarkSteelUpgradeStorage.isDarkSteel(chest)
                || DarkSteelUpgradeStorage.isDarkSteel(legs)
                || DarkSteelUpgradeStorage.isDarkSteel(boots)
                || DarkSteelUpgradeStorage.isDarkSteel(player.m_21205_())
                || DarkSteelUpgradeStorage.isDarkSteel(player.m_21206_())) {
            return true;
        }

        // The full inventory is only scanned on the ticks the inventory charger runs
        if (player.f_19797_ % 2 != 0) {
            return false;
        }

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (DarkSteelUpgradeStorage.isDarkSteel(stack)
                    || stack.m_41720_() instanceof InventoryChargerItem) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets only heights above 0.6 and at most 1.0123, the range this class sets, without
     * consulting stepBoosted.
     */
    private static void cleanupStep(Player player) {
        if (player.m_274421_() > DEFAULT_STEP_HEIGHT && player.m_274421_() <= DARK_STEEL_STEP_HEIGHT + 0.01F) {
            player.m_274367_(DEFAULT_STEP_HEIGHT);
        }
    }

    /**
     * Returns 2.5 without the enchantment checked here and 0.05 with it.
     */
    private static double flippersSwimBoost(ItemStack boots) {
        return EnchantmentHelper.m_44843_(Enchantments.f_44973_, boots) > 0 ? 0.05D : 2.5D;
    }

    /**
     * The bonus is a flat 2.0 for every empowered level above zero.
     */
    private static float empoweredMiningSpeedBonus(int empoweredLevel) {
        return empoweredLevel > 0 ? 2.0F : 0.0F;
    }

    private static boolean isAwayFromPlayer(BlockPos origin, BlockPos target, Vec3 lookAngle) {
        Vec3 offset = Vec3.m_82512_(target).m_82546_(Vec3.m_82512_(origin));
        return offset.m_82556_() < 0.01D || offset.m_82541_().m_82526_(lookAngle.m_82541_()) >= -0.1D;
    }

    /**
     * True for the registered Ender sword id or for any BackportDarkSteelSwordItem.
     */
    private static boolean isEnderSword(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)
                || stack.m_41720_() instanceof BackportDarkSteelSwordItem;
    }

    /**
     * Returns 0 without enough energy for one paid hit; otherwise the EMPOWERED level clamped to
     * 0..5.
     */
    private static int activeEnderSwordEmpoweredLevel(ItemStack stack) {
        if (!isEnderSword(stack) || DarkSteelUpgradeStorage.getEnergy(stack) < ENDER_SWORD_RF_PER_HIT) {
            return 0;
        }
        return Math.min(5, Math.max(0, DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED)));
    }

    /**
     * The index is clamped, so out-of-range levels use the first or last table entry.
     */
    private static double swordDamageBonus(int empoweredLevel) {
        return ENDER_SWORD_DAMAGE_BONUS[Math.max(0, Math.min(ENDER_SWORD_DAMAGE_BONUS.length - 1, empoweredLevel))];
    }

    private static double swordSpeedBonus(int empoweredLevel) {
        return ENDER_SWORD_SPEED_BONUS[Math.max(0, Math.min(ENDER_SWORD_SPEED_BONUS.length - 1, empoweredLevel))];
    }

    /**
     * Target count: 1.05 gives 1 pearl plus a 5% chance of a second, and each looting level adds a
     * 50% chance of one more. Pearls already in the drops count toward it, and only the shortfall
     * is added as one stack at the entity's position.
     */
    private static void addEnderPearlDrops(LivingDropsEvent event, Player player) {
        int targetPearls = guaranteedAndRandomCount(1.05D, player.m_217043_());
        for (int i = 0; i < event.getLootingLevel(); i++) {
            targetPearls += guaranteedAndRandomCount(0.5D, player.m_217043_());
        }

        int existingPearls = 0;
        for (ItemEntity drop : event.getDrops()) {
            if (drop.m_32055_().m_150930_(Items.f_42584_)) {
                existingPearls += drop.m_32055_().m_41613_();
            }
        }

        int missingPearls = targetPearls - existingPearls;
        if (missingPearls > 0) {
            ItemStack stack = new ItemStack(Items.f_42584_, missingPearls);
            event.getDrops().add(new ItemEntity(event.getEntity().m_9236_(), event.getEntity().m_20185_(),
                    event.getEntity().m_20186_(), event.getEntity().m_20189_(), stack));
        }
    }

    /**
     * The whole part is always given and the fraction is a chance of one more. For example, 0.5
     * gives 0 or 1, each half the time.
     */
    private static int guaranteedAndRandomCount(double chance, RandomSource random) {
        int count = (int) chance;
        double fractional = chance - count;
        if (fractional > 0.0D && random.m_188500_() < fractional) {
            count++;
        }
        return count;
    }

    /**
     * Only reached with a DIRECT sword that has energy. Drops that fit are removed from the event
     * list and their entities discarded.
     */
    private static void moveDropsDirectlyToInventory(LivingDropsEvent event, Player player, ItemStack tool) {
        Iterator<ItemEntity> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity itemEntity = iterator.next();
            ItemStack drop = itemEntity.m_32055_();
            // Each item that fits whole costs 100 RF. What fits leaves the drop; the rest stays
            // in the drop list.
            if (drop.m_41619_() || DarkSteelUpgradeStorage.getEnergy(tool) < 100) {
                continue;
            }
            if (player.m_150109_().m_36054_(drop)) {
                DarkSteelUpgradeStorage.consumeEnergy(tool, 100);
                itemEntity.m_146870_();
                iterator.remove();
            }
        }
    }

    /**
     * Caps downward speed at -0.05, or -0.15 when m_20142_ is true. For example, -0.4 becomes
     * -0.05. It also adds 0.03 along the angle, offset by 90 degrees; a value of 0 gives +0 on x
     * and +0.03 on z. Fall distance is cleared every gliding tick.
     */
    private static void applyGliderMotion(Player player) {
        double horizontalSpeed = 0.03D;
        double fallSpeedCap = player.m_20142_() ? -0.15D : -0.05D;
        double yaw = Math.toRadians(player.m_146908_() + 90.0F);
        Vec3 motion = player.m_20184_();
        double newY = Math.max(motion.f_82480_, fallSpeedCap);
        player.m_20334_(
                motion.f_82479_ + Math.cos(yaw) * horizontalSpeed,
                newY,
                motion.f_82481_ + Math.sin(yaw) * horizontalSpeed);
        player.f_19789_ = 0.0F;
    }

    /**
     * Checks the block 0.25 above eye height, and both level checks must pass.
     */
    private static boolean hasSolarSky(Player player) {
        BlockPos eyePos = BlockPos.m_274561_(player.m_20185_(), player.m_20188_() + 0.25D, player.m_20189_());
        return player.m_9236_().m_46461_() && player.m_9236_().m_45527_(eyePos);
    }

    /**
     * Integer per-tick share, plus one extra on the first (perSecond % 20) ticks of each 20-tick
     * cycle. Level 2 gives 80 / 20 = 4 per tick with remainder 0; levels above 3 clamp to 160, or
     * 8 per tick.
     */
    private static int solarEnergyThisTick(Level level, int solarLevel) {
        int index = Math.max(0, Math.min(SOLAR_RF_PER_SECOND.length - 1, solarLevel - 1));
        int perSecond = SOLAR_RF_PER_SECOND[index];
        int remainder = perSecond % 20;
        int extra = (level.m_46467_() % 20L) < remainder ? 1 : 0;
        return perSecond / 20 + extra;
    }

    /**
     * Each armour slot that can store energy takes what it can, and the remainder passes on to the
     * next slot.
     */
    private void distributeSolarEnergy(Player player, int amount) {
        if (amount <= 0) {
            return;
        }

        List<ItemStack> targets = new ArrayList<>();
        targets.add(player.m_6844_(EquipmentSlot.HEAD));
        targets.add(player.m_6844_(EquipmentSlot.CHEST));
        targets.add(player.m_6844_(EquipmentSlot.LEGS));
        targets.add(player.m_6844_(EquipmentSlot.FEET));

        // Charging rotates through the armour slots, continuing where the last tick stopped
        int slotIndex = Math.floorMod(player.getPersistentData().m_128451_(SOLAR_SLOT_TAG), targets.size());
        int remaining = amount;
        for (int checked = 0; checked < targets.size() && remaining > 0; checked++) {
            ItemStack stack = targets.get(slotIndex);
            if (DarkSteelUpgradeStorage.canStoreEnergy(stack)) {
                remaining = DarkSteelUpgradeStorage.addEnergyAndReturnRemainder(stack, remaining);
            }
            slotIndex = (slotIndex + 1) % targets.size();
        }

        // The saved index is the slot after the last one visited. If the helmet absorbs
        // everything, the next tick starts at the chest, so charging rotates across ticks.
        player.getPersistentData().m_128405_(SOLAR_SLOT_TAG, slotIndex);
    }

    /**
     * 150 * (n + 1)^2.5, rounded: 0 jumps done costs 150, 1 costs 849 and 2 costs 2338.
     */
    private static int jumpEnergyCost(int completedJumps) {
        return (int) Math.round(LEGACY_JUMP_BASE_RF * Math.pow(Math.max(1, completedJumps + 1), 2.5D));
    }

    /**
     * 75 RF per block fallen, rounded up, with a minimum of 1.
     */
    private static int fallDamageEnergyCost(float fallDistance) {
        return Math.max(1, (int) Math.ceil(fallDistance * 75.0F));
    }

    private static double normalJumpBoost(int jumpLevel) {
        return legacyJumpBoost(jumpLevel);
    }

    private static double legacyJumpBoost(int jumpLevel) {
        return switch (Math.max(1, jumpLevel)) {
            case 1 -> 0.15D;
            case 2 -> 0.1875D;
            default -> 0.15D * LEGACY_JUMP_MODIFIER;
        };
    }

    /**
     * First extra jump: impulse 0.15 * 1.5 * 1.35 = 0.30375, floor 0.52; later ones: 0.3825, floor
     * 0.62. Example: falling at -0.3, the first air jump gives max(0.00375, 0.52) = 0.52.
     */
    private static double airJumpVelocity(double currentY, int extraJumpNumber) {
        double impulse = 0.15D * LEGACY_JUMP_MODIFIER * (extraJumpNumber == 1 ? 1.35D : 1.70D);
        double minimum = extraJumpNumber >= 2 ? 0.62D : 0.52D;
        return Math.max(currentY + impulse, minimum);
    }

    /**
     * Needs JUMP at level 2 or more. Level 2 allows 1 extra jump and level 3 or more allows 2,
     * priced by jumpEnergyCost with the jumps already used (150 RF, then 849 RF). The count is
     * stored only after payment and reset when onPlayerTick sees the player grounded.
     */
    public static void tryAirJump(ServerPlayer player) {
        if (player.m_20096_() || player.m_21255_() || player.m_20159_()) {
            return;
        }
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
        if (jump < 2 || !DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)) {
            return;
        }
        int used = AIR_JUMPS.getOrDefault(player.m_20148_(), 0);
        int maxExtraJumps = maxExtraJumps(jump);
        int nextExtraJump = used + 1;
        if (used < maxExtraJumps && DarkSteelUpgradeStorage.consumeEnergy(boots, jumpEnergyCost(used))) {
            Vec3 motion = player.m_20184_();
            player.m_20334_(motion.f_82479_, airJumpVelocity(motion.f_82480_, nextExtraJump), motion.f_82481_);
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
            AIR_JUMPS.put(player.m_20148_(), nextExtraJump);
        }
    }

    /**
     * Clamps level - 1 to 0..2.
     */
    private static int maxExtraJumps(int jumpLevel) {
        return Math.max(0, Math.min(2, jumpLevel - 1));
    }

    /**
     * Needs an axe, m_6144_ true, the toggle on, an empowered level, and a log as the broken
     * block. The tree must hold at least 2 logs with leaves nearby, which rules out a lone log.
     */
    private boolean tryTreeHarvest(BlockEvent.BreakEvent event, ServerPlayer player, ItemStack tool) {
        if (TREE_HARVESTING.get() || event.isCanceled() || !(tool.m_41720_() instanceof AxeItem)
                || !player.m_6144_()
                || !DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.TREE_HARVEST)
                || DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED) <= 0
                || !(player.m_9236_() instanceof ServerLevel level)
                || !isLog(level.m_8055_(event.getPos()))) {
            return false;
        }

        List<BlockPos> logs = collectTreeLogs(level, event.getPos());
        if (logs.size() <= 1 || !hasLeavesNear(level, logs)) {
            return false;
        }
        // The origin is removed because the event itself breaks it; the rest are sorted nearest
        // first.
        logs.remove(event.getPos());
        logs.sort(Comparator.comparingDouble(pos -> pos.m_123331_(event.getPos())));

        TREE_HARVESTING.set(true);
        int broken = 0;
        try {
            for (BlockPos target : logs) {
                // Each log is checked again before breaking, so positions no longer logs are
                // skipped at no cost.
                if (!level.m_6857_().m_61937_(target) || !isLog(level.m_8055_(target))) {
                    continue;
                }
                // 1500 RF is taken before each break call, whether or not that break succeeds;
                // when it cannot be paid, the loop stops.
                if (!DarkSteelUpgradeStorage.consumeEnergy(tool, TREE_HARVEST_ENERGY_PER_LOG)) {
                    break;
                }
                if (player.f_8941_.m_9280_(target)) {
                    broken++;
                }
            }
        } finally {
            TREE_HARVESTING.set(false);
        }
        // True only if at least one log broke; onBlockBreak then skips its DIRECT and explosive
        // steps.
        return broken > 0;
    }

    /**
     * Same axe, empowered and log test as tryTreeHarvest, used by onBreakSpeed to slow mining.
     */
    private static boolean isTreeHarvestCandidate(ItemStack tool, BlockState state) {
        return tool.m_41720_() instanceof AxeItem
                && DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED) > 0
                && isLog(state);
    }

    private static boolean isLog(BlockState state) {
        return state.m_204336_(BlockTags.f_13106_);
    }

    private static boolean isLeaves(BlockState state) {
        return state.m_204336_(BlockTags.f_13035_);
    }

    /**
     * Breadth-first search over all 26 neighbours, using an index into an ArrayList as the queue.
     * Only logs inside the radius and height window are queued, and the search stops at 256 logs.
     */
    private static List<BlockPos> collectTreeLogs(ServerLevel level, BlockPos origin) {
        List<BlockPos> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        ArrayList<BlockPos> queue = new ArrayList<>();
        queue.add(origin);
        visited.add(origin);
        int index = 0;
        int maxBlocks = 256;

        while (index < queue.size() && result.size() < maxBlocks) {
            BlockPos current = queue.get(index++);
            // The check matters only for the origin; every other queued position was already
            // checked as a log when it was added.
            if (!isLog(level.m_8055_(current))) {
                continue;
            }
            result.add(current);

            for (BlockPos next : BlockPos.m_121940_(current.m_7918_(-1, -1, -1), current.m_7918_(1, 1, 1))) {
                BlockPos immutable = next.m_7949_();
                if (visited.contains(immutable)
                        || immutable.m_123331_(origin) > TREE_HARVEST_RADIUS * TREE_HARVEST_RADIUS
                        || immutable.m_123342_() < origin.m_123342_() - 2
                        || immutable.m_123342_() > origin.m_123342_() + TREE_HARVEST_HEIGHT
                        || !isLog(level.m_8055_(immutable))) {
                    continue;
                }
                visited.add(immutable);
                queue.add(immutable);
            }
        }
        return result;
    }

    /**
     * Searches a box from -3 to +3 horizontally and from -2 to +4 vertically around each log, and
     * returns at the first leaves found.
     */
    private static boolean hasLeavesNear(ServerLevel level, List<BlockPos> logs) {
        for (BlockPos log : logs) {
            for (BlockPos near : BlockPos.m_121940_(log.m_7918_(-3, -2, -3), log.m_7918_(3, 4, 3))) {
                if (isLeaves(level.m_8055_(near))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops targets past their expiry tick, and removes the player's entry once the list is empty
     * so the map does not keep it.
     */
    private void cleanupDirectTargets(Player player) {
        List<DirectDropTarget> targets = directTargets.get(player.m_20148_());
        if (targets == null) {
            return;
        }
        Iterator<DirectDropTarget> iterator = targets.iterator();
        while (iterator.hasNext()) {
            if (player.f_19797_ > iterator.next().expiresAtTick()) {
                iterator.remove();
            }
        }
        if (targets.isEmpty()) {
            directTargets.remove(player.m_20148_());
        }
    }

    /**
     * A recorded break position and the last player tick at which items spawning near it are
     * captured.
     */
    private record DirectDropTarget(BlockPos pos, int expiresAtTick) {
    }
}
