// Stand-in for the com.enderio travel API's TravelRegistry: one renderer that records what it draws.
package com.enderio.api.travel;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.Vec3;

public final class TravelRegistry {
    private static final TargetRenderer RENDERER = new TargetRenderer();

    public static TargetRenderer getRenderer(ITravelTarget target) { return RENDERER; }

    private TravelRegistry() {
    }

    public static class TargetRenderer {
        public final List<Drawn> drawn = new ArrayList<>();

        public void render(ITravelTarget target, LevelRenderer renderer, PoseStack poseStack, double distanceSqr, boolean active) {
            drawn.add(new Drawn(target, distanceSqr, active, poseStack.translation()));
        }
    }

    /** One draw: the target, its squared distance, whether it is selected, and the pose translation. */
    public record Drawn(ITravelTarget target, double distanceSqr, boolean active, Vec3 translation) {
    }
}
