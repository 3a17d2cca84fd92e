/*
 * A single tool tier for dark steel. Its getters return the values given to its constant, and
 * repairs use the same ingredient as the dark steel armour material.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum DarkSteelTiers implements Tier {
    /** Diamond level and uses; repairs like the dark steel armour. */
    DARK_STEEL(3, 1561, 7.0F, 2.0F, 25);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damageBonus;
    private final int enchantmentValue;

    DarkSteelTiers(int level, int uses, float speed, float damageBonus, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damageBonus = damageBonus;
        this.enchantmentValue = enchantmentValue;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damageBonus; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantmentValue; }
    /**
     * Delegating keeps tool and armour repairs in step; that material's ingredient is the
     * forge:ingots/dark_steel tag.
     */
    @Override public Ingredient m_6282_() { return DarkSteelArmorMaterials.DARK_STEEL.m_6230_(); }
}
