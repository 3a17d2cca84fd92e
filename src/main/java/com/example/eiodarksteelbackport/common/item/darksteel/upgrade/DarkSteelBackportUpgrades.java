/*
 * Declares each upgrade as a definition with an id, a highest level, an XP level cost and an item
 * filter. ALL collects them, and its order drives both upgrade item registration and tooltip
 * lines. The filters check only the item's kind. DarkSteelUpgradeStorage.canApply adds the dark
 * steel check and the level limit, so an upgrade applies only when all three pass.
 */
package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;

/**
 * Every upgrade definition, with its highest level, activation cost in XP levels and the items
 * that accept it.
 */
public final class DarkSteelBackportUpgrades {
    /** The other mod's own dark steel sword, which is treated as dark steel too. */
    public static final ResourceLocation ENDERIO_DARK_STEEL_SWORD = new ResourceLocation("enderio", "dark_steel_sword");

    /**
     * Accepts anything; used where every dark steel item, armour or not, may take the upgrade.
     */
    private static final Predicate<ItemStack> ANY = stack -> true;
    /**
     * Also admits the other mod's dark steel sword, which isDarkSteel accepts too.
     */
    private static final Predicate<ItemStack> NON_ARMOR = stack -> !(stack.m_41720_() instanceof ArmorItem);
    /**
     * Matches by class, so only items extending PickaxeItem qualify; AXE works the same way for
     * AxeItem.
     */
    private static final Predicate<ItemStack> PICKAXE = stack -> stack.m_41720_() instanceof PickaxeItem;
    private static final Predicate<ItemStack> AXE = stack -> stack.m_41720_() instanceof AxeItem;

    /**
     * The maximum of 5 matches the last index of the capacity table in DarkSteelUpgradeStorage, so
     * levels 1 to 5 give 100000 up to 2500000 RF.
     */
    public static final DarkSteelUpgradeDefinition EMPOWERED = new DarkSteelUpgradeDefinition("empowered", 5, 10, ANY);
    public static final DarkSteelUpgradeDefinition ANVIL = new DarkSteelUpgradeDefinition("anvil", 3, 6, ANY);
    public static final DarkSteelUpgradeDefinition TRAVEL = new DarkSteelUpgradeDefinition("travel", 1, 8, NON_ARMOR);
    public static final DarkSteelUpgradeDefinition DIRECT = new DarkSteelUpgradeDefinition("direct", 1, 6, NON_ARMOR);
    public static final DarkSteelUpgradeDefinition EXPLOSIVE = new DarkSteelUpgradeDefinition("explosive", 5, 8, PICKAXE);
    public static final DarkSteelUpgradeDefinition CARPETING = new DarkSteelUpgradeDefinition("carpeting", 1, 4, PICKAXE);
    public static final DarkSteelUpgradeDefinition DEPTH = new DarkSteelUpgradeDefinition("depth", 1, 4, PICKAXE);
    /**
     * Costs 4 levels to activate: a player with 10 is left with 6, and one with 3 cannot activate
     * it.
     */
    public static final DarkSteelUpgradeDefinition SPOON = new DarkSteelUpgradeDefinition("spoon", 1, 4, PICKAXE);
    public static final DarkSteelUpgradeDefinition TREE_HARVEST = new DarkSteelUpgradeDefinition("tree_harvest", 1, 6, AXE);
    public static final DarkSteelUpgradeDefinition FORK = new DarkSteelUpgradeDefinition("fork", 1, 4, AXE);
    /**
     * Speed fits only leggings and stacks up to three levels.
     */
    public static final DarkSteelUpgradeDefinition SPEED = new DarkSteelUpgradeDefinition("speed", 3, 6, armor(ArmorItem.Type.LEGGINGS));
    public static final DarkSteelUpgradeDefinition JUMP = new DarkSteelUpgradeDefinition("jump", 3, 6, armor(ArmorItem.Type.BOOTS));
    public static final DarkSteelUpgradeDefinition STEP_ASSIST = new DarkSteelUpgradeDefinition("step_assist", 1, 4, armor(ArmorItem.Type.BOOTS));
    public static final DarkSteelUpgradeDefinition SWIM = new DarkSteelUpgradeDefinition("swim", 1, 4, armor(ArmorItem.Type.BOOTS));
    public static final DarkSteelUpgradeDefinition GLIDER = new DarkSteelUpgradeDefinition("glider", 2, 8, armor(ArmorItem.Type.CHESTPLATE));
    public static final DarkSteelUpgradeDefinition NIGHT_VISION = new DarkSteelUpgradeDefinition("night_vision", 1, 4, armor(ArmorItem.Type.HELMET));
    public static final DarkSteelUpgradeDefinition SOLAR = new DarkSteelUpgradeDefinition("solar", 3, 8, armor(ArmorItem.Type.HELMET));
    public static final DarkSteelUpgradeDefinition SOUND_DETECTOR = new DarkSteelUpgradeDefinition("sound_detector", 1, 4, armor(ArmorItem.Type.HELMET));

    /** Every definition, in tooltip order; one upgrade item is registered per entry. */
    public static final List<DarkSteelUpgradeDefinition> ALL = List.of(EMPOWERED, ANVIL, TRAVEL, DIRECT,
            EXPLOSIVE, CARPETING, DEPTH, SPOON, TREE_HARVEST, FORK, SPEED, JUMP, STEP_ASSIST, SWIM, GLIDER,
            NIGHT_VISION, SOLAR, SOUND_DETECTOR);

    private DarkSteelBackportUpgrades() {
    }

    /** Accepts only armour of the given type. */
    private static Predicate<ItemStack> armor(ArmorItem.Type type) {
        // The pattern match rejects non-armour first; then the armour's type must equal the one
        // captured here.
        return stack -> stack.m_41720_() instanceof ArmorItem armor && armor.m_266204_() == type;
    }
}
