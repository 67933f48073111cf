/*
 * Keeps the client's copy of the waypoint list as an unmodifiable snapshot that set replaces whole
 * and clear empties, next to a separate set of hidden waypoint ids. Renderers and screens read the
 * list through all and ask the helpers for hidden state, display names, ownership against the
 * local player and distance text.
 */
package com.zallera.sharedwaypoints.client;

import com.zallera.sharedwaypoints.Waypoint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

/** Client-side store of the known waypoints, plus small helpers for rendering. */
public final class ClientWaypoints {

    private static List<Waypoint> waypoints = List.of();
    /**
     * Neither set nor clear touches this set, so hidden ids survive list replacement and
     * disconnects.
     */
    private static final Set<UUID> HIDDEN = new HashSet<>();

    private ClientWaypoints() {}

    public static void set(List<Waypoint> list) {
        waypoints = List.copyOf(list);
    }

    public static void clear() {
        waypoints = List.of();
    }

    public static List<Waypoint> all() {
        return waypoints;
    }

    public static boolean isHidden(UUID id) {
        return HIDDEN.contains(id);
    }

    public static void toggleHidden(UUID id) {
        // remove returns false when the id was absent, so one call flips the state either way.
        if (!HIDDEN.remove(id)) {
            HIDDEN.add(id);
        }
    }

    /** Name shown everywhere: death points always use the translated death label. */
    public static MutableComponent displayName(Waypoint waypoint) {
        return waypoint.death()
                ? Component.m_237115_("sharedwaypoints.death")
                : Component.m_237113_(waypoint.name());
    }

    public static boolean isMine(Waypoint waypoint) {
        Player player = Minecraft.m_91087_().f_91074_;
        return player != null && waypoint.owner().equals(player.m_20148_());
    }

    public static boolean canModify(Waypoint waypoint) {
        Player player = Minecraft.m_91087_().f_91074_;
        return player != null && (isMine(waypoint) || player.m_20310_(2));
    }

    /** Meters below a kilometer, kilometers beyond. */
    public static String formatDistance(double blocks) {
        // The threshold is tested before rounding, so 999.6 prints as "1000 m" while 1234 prints
        // as "1.2 km".
        return blocks < 1000.0
                ? String.format("%d m", Math.round(blocks))
                : String.format("%.1f km", blocks / 1000.0);
    }
}
