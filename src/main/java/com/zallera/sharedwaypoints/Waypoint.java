/*
 * Immutable waypoint value that carries its visibility rule, a colour check and two codecs: a
 * network form written and read field by field, and a tag form for saving. withDetails returns a
 * copy with edited details but the same id, position, dimension and owner, and it never lets a
 * death waypoint become shared. Loading from a tag rejects entries without a usable dimension, id
 * or owner, and forces the colour into the allowed palette.
 */
package com.zallera.sharedwaypoints;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * One waypoint. Visibility rule: shared waypoints are visible to everybody,
 * private ones only to their {@link #owner}. Death waypoints are always private.
 */
public record Waypoint(
        UUID id,
        String name,
        String note,
        BlockPos pos,
        ResourceKey<Level> dimension,
        UUID owner,
        String ownerName,
        int color,
        boolean shared,
        boolean death) {

    /**
     * WaypointService cuts names and notes to these caps, and write and read use the same caps as
     * their string limits.
     */
    public static final int MAX_NAME = 32;
    public static final int MAX_NOTE = 120;

    /** Colours a waypoint may use; anything else falls back to the first one. */
    public static final int[] COLORS = {
            0xFF5555, 0xFFAA00, 0xFFFF55, 0x55FF55,
            0x55FFFF, 0x5599FF, 0xFF55FF, 0xFFFFFF
    };

    /**
     * Returns true for any shared waypoint and otherwise only for the owner; the death flag plays
     * no part here, but death waypoints are created unshared.
     */
    public boolean visibleTo(UUID player) {
        return shared || owner.equals(player);
    }

    public Waypoint withDetails(String newName, String newNote, int newColor, boolean newShared) {
        // Shared is computed as newShared AND NOT death, so withDetails(..., true) on a death pin
        // still gives shared=false.
        return new Waypoint(id, newName, newNote, pos, dimension, owner, ownerName,
                newColor, newShared && !death, death);
    }

    /**
     * Linear search over COLORS: an exact match returns the input unchanged, and anything else,
     * such as 0x123456, returns COLORS[0], which is 0xFF5555.
     */
    public static int sanitizeColor(int color) {
        for (int allowed : COLORS) {
            if (allowed == color) {
                return color;
            }
        }
        return COLORS[0];
    }

    // --- network -----------------------------------------------------------

    public void write(FriendlyByteBuf buf) {
        // Fields are written in record order, and read consumes them in the same order, so adding
        // or reordering a field means changing both; the literal 64 caps ownerName on both sides.
        buf.m_130077_(id);
        buf.m_130072_(name, MAX_NAME);
        buf.m_130072_(note, MAX_NOTE);
        buf.m_130064_(pos);
        buf.m_236858_(dimension);
        buf.m_130077_(owner);
        buf.m_130072_(ownerName, 64);
        buf.writeInt(color);
        buf.writeBoolean(shared);
        buf.writeBoolean(death);
    }

    public static Waypoint read(FriendlyByteBuf buf) {
        return new Waypoint(
                buf.m_130259_(),
                buf.m_130136_(MAX_NAME),
                buf.m_130136_(MAX_NOTE),
                buf.m_130135_(),
                buf.m_236801_(Registries.f_256858_),
                buf.m_130259_(),
                buf.m_130136_(64),
                buf.readInt(),
                buf.readBoolean(),
                buf.readBoolean());
    }

    // --- persistence -------------------------------------------------------

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128359_("name", name);
        tag.m_128359_("note", note);
        tag.m_128356_("pos", pos.m_121878_());
        tag.m_128359_("dimension", dimension.m_135782_().toString());
        tag.m_128362_("owner", owner);
        tag.m_128359_("ownerName", ownerName);
        tag.m_128405_("color", color);
        tag.m_128379_("shared", shared);
        tag.m_128379_("death", death);
        return tag;
    }

    @Nullable
    public static Waypoint load(CompoundTag tag) {
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("dimension"));
        // A null dimension or a missing id or owner makes this return null, and WaypointStore.load
        // then skips the entry.
        if (dimension == null || !tag.m_128403_("id") || !tag.m_128403_("owner")) {
            return null;
        }
        // The colour is checked against the palette again on load, so a stored value outside
        // COLORS comes back as COLORS[0].
        return new Waypoint(
                tag.m_128342_("id"),
                tag.m_128461_("name"),
                tag.m_128461_("note"),
                BlockPos.m_122022_(tag.m_128454_("pos")),
                ResourceKey.m_135785_(Registries.f_256858_, dimension),
                tag.m_128342_("owner"),
                tag.m_128461_("ownerName"),
                sanitizeColor(tag.m_128451_("color")),
                tag.m_128471_("shared"),
                tag.m_128471_("death"));
    }
}
