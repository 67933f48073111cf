/*
 * Holds all waypoints of the server in one map keyed by id, kept as saved data under the name
 * sharedwaypoints. get returns the existing store, building it from saved tags through load or
 * creating an empty one, and m_7176_ writes the same list back. Each mutator calls m_77762_ only
 * after it has changed the map, while all and get read the live map.
 */
package com.zallera.sharedwaypoints;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** All waypoints of a server, persisted in the overworld's data storage. */
public class WaypointStore extends SavedData {

    private static final String FILE_NAME = "sharedwaypoints";

    /**
     * Insertion order is kept, so synced lists and the saved list follow creation order, and
     * replacing a waypoint through put keeps its original position.
     */
    private final Map<UUID, Waypoint> waypoints = new LinkedHashMap<>();

    public static WaypointStore get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                WaypointStore::load, WaypointStore::new, FILE_NAME);
    }

    private static WaypointStore load(CompoundTag tag) {
        WaypointStore store = new WaypointStore();
        ListTag list = tag.m_128437_("waypoints", 10);
        for (int i = 0; i < list.size(); i++) {
            // Entries that Waypoint.load rejects are skipped, and a later duplicate id overwrites
            // an earlier one.
            Waypoint waypoint = Waypoint.load(list.m_128728_(i));
            if (waypoint != null) {
                store.waypoints.put(waypoint.id(), waypoint);
            }
        }
        return store;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Waypoint waypoint : waypoints.values()) {
            list.add(waypoint.save());
        }
        tag.m_128365_("waypoints", list);
        return tag;
    }

    public Collection<Waypoint> all() {
        // Returns the live values view rather than a copy, so changing the store while iterating
        // over it would throw a ConcurrentModificationException.
        return waypoints.values();
    }

    @Nullable
    public Waypoint get(UUID id) {
        return waypoints.get(id);
    }

    public void put(Waypoint waypoint) {
        // A waypoint with the same id is replaced, which is how update stores its edited copy.
        waypoints.put(waypoint.id(), waypoint);
        m_77762_();
    }

    public void remove(UUID id) {
        if (waypoints.remove(id) != null) {
            m_77762_();
        }
    }

    /** Removes every death waypoint of the given owner. */
    public void removeDeathPointsOf(UUID owner) {
        // removeIf reports whether anything matched, so the data is marked only when a pin was
        // actually removed.
        boolean changed = waypoints.values().removeIf(w -> w.death() && w.owner().equals(owner));
        if (changed) {
            m_77762_();
        }
    }

    public long countOwnedBy(UUID owner) {
        // Death pins are left out of the count, so the limit in add covers only waypoints the
        // player created.
        return waypoints.values().stream().filter(w -> !w.death() && w.owner().equals(owner)).count();
    }
}
