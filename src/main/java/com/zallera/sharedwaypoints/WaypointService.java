/*
 * Applies the server-side rules for creating, editing and deleting waypoints and for death pins,
 * then pushes the result to clients. Each change goes into the WaypointStore first, and syncAll
 * then calls sync for every online player. sync filters the whole store with visibleTo, so each
 * player receives only shared waypoints and their own. Edits and deletions require mayModify, and
 * new shared waypoints, as well as waypoints switched from private to shared, are announced in
 * chat when the config allows it.
 */
package com.zallera.sharedwaypoints;

import com.zallera.sharedwaypoints.network.SyncWaypointsPacket;
import com.zallera.sharedwaypoints.network.WaypointNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/** Server-side rules: limits, ownership, death pins, and pushing changes out. */
public final class WaypointService {

    private WaypointService() {}

    public static void add(ServerPlayer player, String name, String note, BlockPos pos, int color, boolean shared) {
        MinecraftServer server = player.f_8924_;
        WaypointStore store = WaypointStore.get(server);

        // The count covers only the player's non-death waypoints; with the default of 100, a
        // player already holding 100 gets the red limit message and nothing is stored.
        if (store.countOwnedBy(player.m_20148_()) >= WaypointsConfig.MAX_PER_PLAYER.get()) {
            player.m_5661_(Component.m_237110_(
                    "sharedwaypoints.limit", WaypointsConfig.MAX_PER_PLAYER.get()).m_130940_(ChatFormatting.RED), true);
            return;
        }

        // The name is filtered, trimmed and cut to 32 characters, and a name that is blank after
        // cleaning becomes "Waypoint".
        String cleanName = clean(name, Waypoint.MAX_NAME);
        if (cleanName.isEmpty()) {
            cleanName = "Waypoint";
        }
        Waypoint waypoint = new Waypoint(
                UUID.randomUUID(),
                cleanName,
                clean(note, Waypoint.MAX_NOTE),
                pos.m_7949_(),
                player.m_9236_().m_46472_(),
                player.m_20148_(),
                player.m_36316_().getName(),
                Waypoint.sanitizeColor(color),
                shared,
                false);
        store.put(waypoint);
        // Every online player is resynced, because a shared waypoint changes what others see.
        syncAll(server);

        player.m_5661_(Component.m_237110_("sharedwaypoints.saved", cleanName)
                .m_130940_(ChatFormatting.GREEN), true);
        if (shared) {
            announceShared(player, waypoint);
        }
    }

    public static void update(ServerPlayer player, UUID id, String name, String note, int color, boolean shared) {
        MinecraftServer server = player.f_8924_;
        WaypointStore store = WaypointStore.get(server);
        Waypoint existing = store.get(id);
        // Unknown ids and waypoints the player may not modify are ignored without any message.
        if (existing == null || !mayModify(player, existing)) {
            return;
        }
        String cleanName = clean(name, Waypoint.MAX_NAME);
        // An empty cleaned name keeps the old name, but an empty note replaces the old note.
        Waypoint updated = existing.withDetails(cleanName.isEmpty() ? existing.name() : cleanName,
                clean(note, Waypoint.MAX_NOTE), Waypoint.sanitizeColor(color), shared);
        store.put(updated);
        syncAll(server);
        // Comparing the old and new shared flags means that re-saving an already shared waypoint
        // is not announced again, and a death pin, which withDetails keeps private, never is.
        if (updated.shared() && !existing.shared()) {
            // Making an existing waypoint public is announced as well.
            announceShared(player, updated);
        }
    }

    public static void delete(ServerPlayer player, UUID id) {
        MinecraftServer server = player.f_8924_;
        WaypointStore store = WaypointStore.get(server);
        Waypoint existing = store.get(id);
        if (existing == null || !mayModify(player, existing)) {
            return;
        }
        // The waypoint is removed first and then everyone is resynced, so the removal reaches
        // every client in the same call.
        store.remove(id);
        syncAll(server);
    }

    public static void onDeath(ServerPlayer player) {
        // When this switch is off, no pin is created and any older death pins stay in the store.
        if (!WaypointsConfig.DEATH_WAYPOINTS.get()) {
            return;
        }
        WaypointStore store = WaypointStore.get(player.f_8924_);
        // The player's earlier death pins are removed before the new one is stored, so after a
        // death only the newest pin of that player remains.
        store.removeDeathPointsOf(player.m_20148_());
        store.put(new Waypoint(
                UUID.randomUUID(),
                "",
                "",
                player.m_20183_(),
                player.m_9236_().m_46472_(),
                player.m_20148_(),
                player.m_36316_().getName(),
                0xFF5555,
                false,
                true));
        // Only the dying player is synced, because the pin and the pins it replaced are private
        // and visible only to their owner.
        sync(player);
    }

    public static boolean mayModify(ServerPlayer player, Waypoint waypoint) {
        // Owners may always change their own waypoints; for anyone else the m_20310_(2) check
        // decides.
        return waypoint.owner().equals(player.m_20148_()) || player.m_20310_(2);
    }

    /** Sends one player exactly the waypoints they are allowed to see. */
    public static void sync(ServerPlayer player) {
        // A fresh list is built on each call by scanning the whole store, so the cost grows with
        // the total number of waypoints.
        List<Waypoint> visible = new ArrayList<>();
        for (Waypoint waypoint : WaypointStore.get(player.f_8924_).all()) {
            if (waypoint.visibleTo(player.m_20148_())) {
                visible.add(waypoint);
            }
        }
        WaypointNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncWaypointsPacket(visible));
    }

    public static void syncAll(MinecraftServer server) {
        // With n online players this sends n separate packets, each filtered for its receiver.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            sync(player);
        }
    }

    private static void announceShared(ServerPlayer author, Waypoint waypoint) {
        if (!WaypointsConfig.ANNOUNCE_SHARED.get()) {
            return;
        }
        // The waypoint name is styled with the waypoint's own colour.
        Component message = Component.m_237110_("sharedwaypoints.announce",
                        author.m_5446_(),
                        Component.m_237113_(waypoint.name()).m_130938_(style -> style.m_178520_(waypoint.color())),
                        waypoint.pos().m_123341_(), waypoint.pos().m_123342_(), waypoint.pos().m_123343_())
                .m_130940_(ChatFormatting.GRAY);
        for (ServerPlayer other : author.f_8924_.m_6846_().m_11314_()) {
            // The author is skipped, so only the other online players see the announcement.
            if (other != author) {
                other.m_213846_(message);
            }
        }
    }

    private static String clean(String text, int max) {
        // Null text counts as empty, and trimming happens before the length cut, so a name still
        // 40 characters long after filtering and trimming keeps its first 32.
        String filtered = SharedConstants.m_136190_(text == null ? "" : text).trim();
        return filtered.length() > max ? filtered.substring(0, max) : filtered;
    }
}
