/*
 * Draws travel-target markers on the client while the local player holds a dark steel item with a
 * powered, enabled TRAVEL upgrade. renderTravelTargets acts only in the AFTER_TRIPWIRE_BLOCKS
 * stage and only when a level, a player and isBackportTravelActive all agree. It then walks every
 * target in the level's TravelSavedData and drops those out of range, too close, or whose teleport
 * position is not clear. Each remaining target goes to the renderer that TravelRegistry holds for
 * it, and the player's current anchor target is flagged as selected.
 */
package com.example.eiodarksteelbackport.client.render;

import com.enderio.api.travel.ITravelTarget;
import com.enderio.api.travel.TravelRegistry;
import com.enderio.base.common.handler.TravelHandler;
import com.enderio.base.common.travel.TravelSavedData;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered for the client side only, so the static handler below is never subscribed on a
 * dedicated server.
 */
@Mod.EventBusSubscriber(modid = "eio_darksteel_backport", value = Dist.CLIENT)
public final class BackportTravelTargetRenderer {
    /**
     * Kept squared so it can be compared directly with the squared distance in the loop; a target
     * 4 blocks away gives 16, which is below 25 and is skipped.
     */
    private static final double MIN_RENDER_DISTANCE_SQR = 5 * 5;

    @SubscribeEvent
    public static void renderTravelTargets(RenderLevelStageEvent event) {
        // The event fires once per render stage, so without this check every target would be drawn
        // several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        if (level == null || player == null || !isBackportTravelActive(player)) {
            return;
        }

        TravelSavedData travelData = TravelSavedData.getTravelData(level);
        // Null when there is no anchor target; the identity check passed to the renderer is then
        // false for every target.
        ITravelTarget selectedTarget = TravelHandler.getTeleportAnchorTarget(player).orElse(null);
        PoseStack poseStack = event.getPoseStack();
        // The camera position is negated into the pose below, so renderers can draw in world
        // coordinates relative to the camera.
        Vec3 cameraPos = minecraft.f_91063_.m_109153_().m_90583_();

        for (ITravelTarget target : travelData.getTravelTargets()) {
            double range = target.getItem2BlockRange();
            double distance = target.getPos().m_203193_(player.m_20182_());
            // Both bounds are squared: with a range of 10, a squared distance of 100 is drawn, 101
            // is skipped, and anything under 25 is skipped as too close.
            if (distance > range * range || distance < MIN_RENDER_DISTANCE_SQR) {
                continue;
            }

            // An empty result means there is no clear spot to arrive at, and such targets are
            // hidden rather than drawn.
            if (TravelHandler.isTeleportPositionClear(level, target.getPos()).isEmpty()) {
                continue;
            }

            // The translation is bracketed by m_85836_ and m_85849_ for each target, so one
            // target's offset does not carry into the next or out of the event.
            poseStack.m_85836_();
            poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
            // The distance passed here is the squared value, not blocks.
            TravelRegistry.getRenderer(target).render(target, event.getLevelRenderer(), poseStack, distance,
                    target == selectedTarget);
            poseStack.m_85849_();
        }
    }

    /**
     * Requires player.m_6144_() to be true and a qualifying stack in either hand; the main hand is
     * checked first.
     */
    private static boolean isBackportTravelActive(LocalPlayer player) {
        if (!player.m_6144_()) {
            return false;
        }

        return isTravelStack(player.m_21120_(InteractionHand.MAIN_HAND))
                || isTravelStack(player.m_21120_(InteractionHand.OFF_HAND));
    }

    /**
     * All four tests must pass, so a stack with TRAVEL installed but disabled or with zero energy
     * does not activate rendering.
     */
    private static boolean isTravelStack(ItemStack stack) {
        return DarkSteelUpgradeStorage.isDarkSteel(stack)
                && DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.TRAVEL)
                && DarkSteelUpgradeStorage.isEnabled(stack, DarkSteelBackportUpgrades.TRAVEL)
                && DarkSteelUpgradeStorage.getEnergy(stack) > 0;
    }

    private BackportTravelTargetRenderer() {
    }
}
