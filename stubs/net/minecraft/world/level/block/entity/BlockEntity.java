// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: the stand-in world has none.
package net.minecraft.world.level.block.entity;

/**
 * Empty here; the game's block entity keeps a position, a level and saved data.
 */
public class BlockEntity {
}
