// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: the blocks this mod and its host name.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", 0.0F, false);
    public static final Block f_50069_ = register("stone", 1.5F, true, BlockTags.f_13061_, BlockTags.f_144282_);
    public static final Block f_152550_ = register("deepslate", 3.0F, true, BlockTags.f_13061_, BlockTags.f_144282_);
    public static final Block f_50652_ = register("cobblestone", 2.0F, true, BlockTags.f_144282_);
    public static final Block f_50089_ = register("diamond_ore", 3.0F, true, Tags.Blocks.ORES, BlockTags.f_144282_);
    public static final Block f_50134_ = register("netherrack", 0.4F, true, BlockTags.f_13062_, BlockTags.f_144282_);
    public static final Block f_50259_ = register("end_stone", 3.0F, true, BlockTags.f_144282_);
    public static final Block f_50752_ = register("bedrock", -1.0F, false);
    public static final Block f_50493_ = register("dirt", 0.5F, false, BlockTags.f_144283_);
    public static final Block f_50440_ = register("grass_block", 0.6F, false, BlockTags.f_144283_);
    public static final Block f_50546_ = register("coarse_dirt", 0.5F, false, BlockTags.f_144283_);
    public static final Block f_152481_ = register("dirt_path", 0.65F, false, BlockTags.f_144283_);
    public static final Block f_50093_ = register("farmland", 0.6F, false, BlockTags.f_144283_);
    public static final Block f_49994_ = register("gravel", 0.6F, false, BlockTags.f_144283_);
    public static final Block f_49999_ = register("oak_log", 2.0F, false, BlockTags.f_13106_, BlockTags.f_144280_);
    public static final Block f_50050_ = register("oak_leaves", 0.2F, false, BlockTags.f_13035_);

    @SafeVarargs
    private static Block register(String id, float hardness, boolean requiresCorrectTool, TagKey<Block>... tags) {
        // Each block gets a single state holding only the tags listed here, so state tag checks
        // see nothing else; the game reads tags from data files and gives blocks with properties
        // many states.
        Block block = new Block(hardness, requiresCorrectTool, Set.of(tags));
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    private Blocks() {
    }
}
