// Stand-in for Minecraft's CompoundTag: typed values by key; a missing or mistyped key reads as empty.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Serializable {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /**
     * Only the exact Java class matches: an int read with m_128454_ gives 0, where Minecraft's
     * CompoundTag converts any numeric tag.
     */
    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = tags.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public void m_128365_(String key, Object tag) {
        tags.put(key, tag);
    }

    public void m_128362_(String key, UUID value) {
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return get(key, UUID.class, null);
    }

    public String m_128461_(String key) {
        return get(key, String.class, "");
    }

    public long m_128454_(String key) {
        return get(key, Long.class, 0L);
    }

    public int m_128451_(String key) {
        return get(key, Integer.class, 0);
    }

    public boolean m_128471_(String key) {
        return get(key, Boolean.class, false);
    }

    /**
     * The element type argument is ignored.
     */
    public ListTag m_128437_(String key, int type) {
        return get(key, ListTag.class, new ListTag());
    }
}
