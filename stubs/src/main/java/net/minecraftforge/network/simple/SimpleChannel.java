// Stand-in for Forge's SimpleChannel: encodes each message with its id into bytes, and the receiving side decodes
// and handles it. The local client's messages come from its player; a remote client's are kept on its ServerPlayer.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleChannel {
    private final Map<Integer, MessageBuilder> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder> byType = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    // Decodes and handles the message at once in this call, with the local player as sender. Forge
    // sends the bytes and handles them later on the server thread.
    public void sendToServer(Object message) {
        handle(transfer(message, NetworkDirection.PLAY_TO_SERVER), (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        Object received = transfer(message, NetworkDirection.PLAY_TO_CLIENT);
        // Only the local client's player handles the message at once. For any other player it is
        // kept undelivered in that ServerPlayer's received list instead of being sent.
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91074_ == target.player()) {
            handle(received, null);
        } else {
            target.player().received.add(received);
        }
    }

    private Object transfer(Object message, NetworkDirection direction) {
        MessageBuilder sent = byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(sent.id);
        sent.encoder.accept(message, buf);
        MessageBuilder received = byId.get(buf.readInt());
        if (received.direction != direction) {
            throw new IllegalStateException(received.type.getSimpleName() + " can't go " + direction);
        }
        return received.decoder.apply(buf);
    }

    private void handle(Object message, ServerPlayer sender) {
        byType.get(message.getClass()).handler.accept(message, (Supplier<NetworkEvent.Context>) () -> new NetworkEvent.Context(sender));
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * The handler is called directly on the caller's thread, where Forge queues it on the main
         * thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            channel.byId.put(id, this);
            channel.byType.put(type, this);
        }
    }
}
