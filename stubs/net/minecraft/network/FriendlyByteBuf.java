// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: the mod's messages carry no data.
package net.minecraft.network;

public class FriendlyByteBuf {
}
