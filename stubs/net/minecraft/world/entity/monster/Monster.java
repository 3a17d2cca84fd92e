// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob {
    public Monster(Level level) { super(level); }
}
