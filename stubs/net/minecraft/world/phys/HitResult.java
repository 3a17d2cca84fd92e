// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult: a plain instance is a miss.
package net.minecraft.world.phys;

/**
 * Concrete here with no getType(); the game's HitResult is abstract.
 */
public class HitResult {
    protected final Vec3 location;

    public HitResult(Vec3 location) { this.location = location; }
}
