/*
 * Client-to-server request that creates or updates a waypoint: a null id means add a new one at
 * pos, and a non-null id means update that waypoint. encode writes a presence flag before the
 * optional UUID so decode knows whether to read it, and decode reads every field in the order
 * encode wrote it. handle runs for the sending player and passes the fields to WaypointService.
 */
package com.zallera.sharedwaypoints.network;

import com.zallera.sharedwaypoints.Waypoint;
import com.zallera.sharedwaypoints.WaypointService;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SaveWaypointPacket(@Nullable UUID id, String name, String note, BlockPos pos,
                                 int color, boolean shared) {
    public void encode(FriendlyByteBuf buf) {
        // The flag lets decode tell a missing id apart from a written UUID.
        buf.writeBoolean(id != null);
        if (id != null) {
            buf.m_130077_(id);
        }
        // The length limits must match those used in decode.
        buf.m_130072_(name, Waypoint.MAX_NAME);
        buf.m_130072_(note, Waypoint.MAX_NOTE);
        buf.m_130064_(pos);
        buf.writeInt(color);
        buf.writeBoolean(shared);
    }

    public static SaveWaypointPacket decode(FriendlyByteBuf buf) {
        UUID id = buf.readBoolean() ? buf.m_130259_() : null;
        return new SaveWaypointPacket(id, buf.m_130136_(Waypoint.MAX_NAME), buf.m_130136_(Waypoint.MAX_NOTE), buf.m_130135_(), buf.readInt(), buf.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        // A packet with no sending player is dropped.
        if (player == null) {
            return;
        }
        // WaypointNetwork registers this with consumerMainThread, so the service calls run on the
        // main thread.
        if (id == null) {
            WaypointService.add(player, name, note, pos, color, shared);
        } else {
            WaypointService.update(player, id, name, note, color, shared);
        }
    }
}
