// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;

    /**
     * Takes only the level, unlike Minecraft, whose ServerPlayer also needs the server and a
     * profile.
     */
    public ServerPlayer(ServerLevel level) {
        super(level);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }
}
