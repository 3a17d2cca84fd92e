// Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() { return position; }

    public void m_90581_(Vec3 value) { position = value; }
}
