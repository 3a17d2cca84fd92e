// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: hardness, tags, tool need, one state.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;
    private Item item;

    /**
     * Each block here has exactly one state; in the game a block can have a state for every mix of
     * its properties.
     */
    public Block(float hardness, boolean requiresCorrectTool, Set<TagKey<Block>> tags) {
        this.defaultState = new BlockState(this, hardness, requiresCorrectTool, tags);
    }

    public BlockState m_49966_() { return defaultState; }

    /** The item this block drops; the stand-in makes a plain one on first use. */
    public Item m_5456_() {
        if (item == null) {
            item = new Item(new Item.Properties());
        }
        return item;
    }
}
