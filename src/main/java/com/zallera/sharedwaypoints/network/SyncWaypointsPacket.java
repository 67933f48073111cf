/*
 * Server-to-client message carrying a full waypoint list. encode writes the list with each element
 * serialised by Waypoint.write, and decode rebuilds it through Waypoint::read, so those two
 * methods must stay symmetric. handle replaces the client's store through ClientWaypoints.set.
 */
package com.zallera.sharedwaypoints.network;

import com.zallera.sharedwaypoints.Waypoint;
import com.zallera.sharedwaypoints.client.ClientWaypoints;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncWaypointsPacket(List<Waypoint> waypoints) {
    public void encode(FriendlyByteBuf buf) {
        buf.m_236828_(waypoints, (b, waypoint) -> waypoint.write(b));
    }

    public static SyncWaypointsPacket decode(FriendlyByteBuf buf) {
        return new SyncWaypointsPacket(buf.m_236845_(Waypoint::read));
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        // DistExecutor runs this only on the client side, and the nested supplier keeps the client
        // class reference from being evaluated on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWaypoints.set(waypoints));
    }
}
