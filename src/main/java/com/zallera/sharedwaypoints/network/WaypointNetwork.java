/*
 * Creates the single mod channel and registers the three packet types on it, giving each its
 * direction, codec and handler. Both sides must report the same protocol string to connect, and
 * register must run before any packet is sent.
 */
package com.zallera.sharedwaypoints.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class WaypointNetwork {
    private static final String PROTOCOL = "1";
    /**
     * The accept predicates for both sides compare against "1", so bumping PROTOCOL rejects peers
     * that still use the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("sharedwaypoints", "main"), () -> PROTOCOL,
            PROTOCOL::equals, PROTOCOL::equals);

    private WaypointNetwork() {
    }

    public static void register() {
        // Ids are assigned 0, 1, 2 in call order, so both sides must register the packets in this
        // same order or messages will decode as the wrong type.
        int id = 0;
        CHANNEL.messageBuilder(SaveWaypointPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SaveWaypointPacket::encode)
                .decoder(SaveWaypointPacket::decode)
                .consumerMainThread(SaveWaypointPacket::handle)
                .add();
        CHANNEL.messageBuilder(DeleteWaypointPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteWaypointPacket::encode)
                .decoder(DeleteWaypointPacket::decode)
                .consumerMainThread(DeleteWaypointPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncWaypointsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncWaypointsPacket::encode)
                .decoder(SyncWaypointsPacket::decode)
                .consumerMainThread(SyncWaypointsPacket::handle)
                .add();
    }
}
