// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: an in-process client-to-server channel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are found by class; Forge sends the index as the
        // discriminator.
        codecs.put(type, new Codec<>(encoder, decoder, handler));
    }

    /** Encodes the message, decodes it and hands it to its handler with the server's copy of the local player. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        ServerPlayer sender = (ServerPlayer) minecraft.serverLevel.m_46003_(minecraft.f_91074_.m_20148_());
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread; Forge handles it later on the server.
        codec.handler().accept(codec.decoder().apply(buffer), () -> context);
    }

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
