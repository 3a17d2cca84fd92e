package com.example.eiodarksteelbackport.client;

import com.example.eiodarksteelbackport.EioDarkSteelBackport;
import com.example.eiodarksteelbackport.common.network.AirJumpMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Asks the server for an extra jump when the jump key goes down while the local player is in the
 * air.
 */
@Mod.EventBusSubscriber(modid = "eio_darksteel_backport", value = Dist.CLIENT)
public final class AirJumpInputHandler {
    /**
     * Key state from the previous client tick, used to catch the moment the key is pressed.
     */
    private static boolean jumpWasDown;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both phases; handling only END keeps it to one check per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        boolean jumpDown = minecraft.f_91066_.f_92089_.m_90857_();
        // Only a fresh press counts, so holding the key sends one message.
        if (player != null && jumpDown && !jumpWasDown && !player.m_20096_()) {
            EioDarkSteelBackport.CHANNEL.sendToServer(new AirJumpMessage());
        }
        // Updated every tick, even with no player or on the ground. A jump pressed on the ground
        // and held while falling therefore never sends a message.
        jumpWasDown = jumpDown;
    }

    private AirJumpInputHandler() {
    }
}
