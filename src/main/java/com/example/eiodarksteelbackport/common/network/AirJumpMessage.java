package com.example.eiodarksteelbackport.common.network;

import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client when the jump key is pressed in the air. It carries no data: the server
 * checks the sender's boots itself.
 */
public record AirJumpMessage() {
    /**
     * Writes nothing, and decode reads nothing; the two must stay matched.
     */
    public static void encode(AirJumpMessage message, FriendlyByteBuf buffer) {
    }

    public static AirJumpMessage decode(FriendlyByteBuf buffer) {
        return new AirJumpMessage();
    }

    public static void handle(AirJumpMessage message, Supplier<NetworkEvent.Context> context) {
        // Null when the message arrives on the client, since only the server side has a sender.
        ServerPlayer sender = context.get().getSender();
        // enqueueWork runs the jump on the game's main thread instead of the network thread.
        context.get().enqueueWork(() -> {
            if (sender != null) {
                DarkSteelEvents.tryAirJump(sender);
            }
        });
        // Marked handled even when the sender is null.
        context.get().setPacketHandled(true);
    }
}
