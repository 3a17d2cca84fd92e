/*
 * Three armour materials, each taking its stats from its constructor arguments plus a shared
 * per-piece durability table. Durability is the table entry times the material's multiplier,
 * protection is looked up per piece, and the repair ingredient is built lazily from a forge ingot
 * tag. Extra methods give the bare texture name and the bonus values applied to powered armour.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public enum DarkSteelArmorMaterials implements ArmorMaterial {
    /**
     * Each material repairs with its own forge ingot tag.
     */
    DARK_STEEL("dark_steel", 37, Map.of(ArmorItem.Type.BOOTS, 2, ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.HELMET, 2), 15, SoundEvents.f_11677_, 1.0f, 0.05f, () -> Ingredient.m_204132_(forgeItemTag("ingots/dark_steel"))),
    /**
     * Full-set protection sums to 25 here, against 15 for DARK_STEEL and 47 for STELLAR_ALLOY.
     */
    END_STEEL("end_steel", 55, Map.of(ArmorItem.Type.BOOTS, 4, ArmorItem.Type.LEGGINGS, 7, ArmorItem.Type.CHESTPLATE, 10, ArmorItem.Type.HELMET, 4), 20, SoundEvents.f_11677_, 3.0f, 0.05f, () -> Ingredient.m_204132_(forgeItemTag("ingots/end_steel"))),
    STELLAR_ALLOY("stellar_alloy", 99, Map.of(ArmorItem.Type.BOOTS, 8, ArmorItem.Type.LEGGINGS, 14, ArmorItem.Type.CHESTPLATE, 18, ArmorItem.Type.HELMET, 7), 25, SoundEvents.f_11679_, 7.0f, 0.1f, () -> Ingredient.m_204132_(forgeItemTag("ingots/stellar_alloy")));

    /**
     * Base durability per piece, later multiplied by each material's durabilityMultiplier. The
     * static block fills it once with all four armour types.
     */
    private static final EnumMap<ArmorItem.Type, Integer> DURABILITY_BY_TYPE = new EnumMap<>(ArmorItem.Type.class);
    static {
        DURABILITY_BY_TYPE.put(ArmorItem.Type.BOOTS, 13);
        DURABILITY_BY_TYPE.put(ArmorItem.Type.LEGGINGS, 15);
        DURABILITY_BY_TYPE.put(ArmorItem.Type.CHESTPLATE, 16);
        DURABILITY_BY_TYPE.put(ArmorItem.Type.HELMET, 11);
    }

    private final String name;
    private final int durabilityMultiplier;
    private final Map<ArmorItem.Type, Integer> protectionByType;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * Wrapping the supplier delays building the tag ingredient until m_6230_ is first called, then
     * reuses that ingredient.
     */
    private final LazyLoadedValue<Ingredient> repairIngredient;

    DarkSteelArmorMaterials(String name, int durabilityMultiplier, Map<ArmorItem.Type, Integer> protectionByType, int enchantmentValue, SoundEvent equipSound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionByType = protectionByType;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = new LazyLoadedValue<>(repairIngredient);
    }
    /**
     * For example a DARK_STEEL chestplate gets 16 * 37 = 592, and STELLAR_ALLOY boots get 13 * 99
     * = 1287.
     */
    @Override public int m_266425_(ArmorItem.Type type) { return DURABILITY_BY_TYPE.get(type) * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return protectionByType.get(type); }
    @Override public int m_6646_() { return enchantmentValue; }
    @Override public SoundEvent m_7344_() { return equipSound; }
    @Override public Ingredient m_6230_() { return repairIngredient.m_13971_(); }
    /**
     * Adds the mod namespace, giving "eio_darksteel_backport:end_steel", whereas textureName
     * returns just "end_steel".
     */
    @Override public String m_6082_() { return "eio_darksteel_backport:" + name; }
    public String textureName() { return name; }
    public boolean isEnderOrStellar() { return this == END_STEEL || this == STELLAR_ALLOY; }
    /**
     * DARK_STEEL and END_STEEL give 2.0 on the chestplate and 1.0 on the other pieces.
     * STELLAR_ALLOY spreads 3, 4, 1 and 2 over helmet, chestplate, leggings and boots, 10 in all.
     */
    public double poweredArmorBonus(ArmorItem.Type type) {
        return switch (this) {
            case DARK_STEEL -> type == ArmorItem.Type.CHESTPLATE ? 2.0 : 1.0;
            case END_STEEL -> type == ArmorItem.Type.CHESTPLATE ? 2.0 : 1.0;
            // The inner switch covers all four armour types, so it needs no default branch.
            case STELLAR_ALLOY -> switch (type) {
                case HELMET -> 3.0;
                case CHESTPLATE -> 4.0;
                case LEGGINGS -> 1.0;
                case BOOTS -> 2.0;
            };
        };
    }
    /**
     * Returns 2.0 for STELLAR_ALLOY and 1.0 for the other two materials.
     */
    public double poweredToughnessBonus() { return this == STELLAR_ALLOY ? 2.0 : 1.0; }
    @Override public float m_6651_() { return toughness; }
    @Override public float m_6649_() { return knockbackResistance; }
    /**
     * Builds an item tag key in the forge namespace, so "ingots/dark_steel" becomes
     * forge:ingots/dark_steel.
     */
    private static TagKey<Item> forgeItemTag(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", path));
    }
}
