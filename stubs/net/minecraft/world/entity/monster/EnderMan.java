// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    public EnderMan(Level level) { super(level); }
}
