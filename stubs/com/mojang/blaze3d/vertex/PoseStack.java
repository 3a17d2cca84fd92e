// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(Vec3.f_82478_); }

    public void m_85836_() { poses.push(poses.peek()); }

    public void m_85837_(double x, double y, double z) { poses.push(poses.pop().m_82549_(new Vec3(x, y, z))); }

    public void m_85849_() { poses.pop(); }

    /** The translation now in force. */
    public Vec3 translation() { return poses.peek(); }
}
