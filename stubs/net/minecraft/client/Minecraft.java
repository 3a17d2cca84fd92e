// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client's level, player, camera and keys.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_ = new Options();
    /** The level of the in-process server that receives this client's messages. */
    public ServerLevel serverLevel;

    public static Minecraft m_91087_() { return INSTANCE; }
}
