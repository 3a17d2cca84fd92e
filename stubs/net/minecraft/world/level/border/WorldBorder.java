// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder: a square around 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * The centre and size never change here; the game's border can be moved and resized.
 */
public class WorldBorder {
    private double size = 5.9999968E7D;

    public boolean m_61937_(BlockPos pos) {
        return Math.abs(pos.m_123341_() + 0.5D) < size / 2 && Math.abs(pos.m_123343_() + 0.5D) < size / 2;
    }
}
