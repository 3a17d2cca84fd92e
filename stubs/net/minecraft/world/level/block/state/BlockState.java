// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final float hardness;
    private final boolean requiresCorrectTool;
    private final Set<TagKey<Block>> tags;

    public BlockState(Block block, float hardness, boolean requiresCorrectTool, Set<TagKey<Block>> tags) {
        this.block = block;
        this.hardness = hardness;
        this.requiresCorrectTool = requiresCorrectTool;
        this.tags = tags;
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_204336_(TagKey<Block> tag) { return tags.contains(tag); }

    /**
     * Only the air block counts as air here; the game also treats cave air and void air as air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }

    public float m_60800_(Level level, BlockPos pos) { return hardness; }

    public boolean m_60834_() { return requiresCorrectTool; }
}
