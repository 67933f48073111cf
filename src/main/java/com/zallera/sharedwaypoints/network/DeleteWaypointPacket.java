/*
 * Carries one waypoint id from a client that wants it deleted. encode and decode write and read
 * only that UUID, in the same order. handle passes the id, with the sending player, to
 * WaypointService.delete.
 */
package com.zallera.sharedwaypoints.network;

import com.zallera.sharedwaypoints.WaypointService;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record DeleteWaypointPacket(UUID id) {
    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(id);
    }

    public static DeleteWaypointPacket decode(FriendlyByteBuf buf) {
        return new DeleteWaypointPacket(buf.m_130259_());
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        // A packet with no sending player has nobody to check ownership against, so it is dropped.
        if (player == null) {
            return;
        }
        // WaypointService.delete checks ownership, so any client may send this safely.
        WaypointService.delete(player, id);
    }
}
