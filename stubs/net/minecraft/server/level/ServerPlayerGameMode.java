// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode: breaking a block as a player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** Posts the break event, removes the block, wears the tool and drops the block's item. */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        boolean correctTool = player.m_36298_(state);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        player.m_21205_().m_41686_(level, state, pos, player);
        // Drops the block's own item instead of rolling its loot table as Minecraft does, so stone
        // gives stone here, not cobblestone.
        if (correctTool) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D,
                    new ItemStack(state.m_60734_().m_5456_())));
        }
        return true;
    }
}
