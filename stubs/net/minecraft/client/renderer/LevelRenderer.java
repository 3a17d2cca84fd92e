// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer: draws nothing here.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
