/*
 * Checks that loading the mod wires up its network channel, key mappings and configs. A save sent
 * from Steve's client is stored, the add and list keys bind to B and N in that order, and the five
 * config values checked read their defaults.
 */
package com.zallera.sharedwaypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest extends HostTest {
    @Test
    void loadedModTakesPacketsHasDefaultConfigsAndKeys() {
        save(null, "Home", "", 0x55FF55, true);
        assertEquals("Home", stored().get(0).name());
        assertEquals(List.of("key.sharedwaypoints.add=" + GLFW.GLFW_KEY_B, "key.sharedwaypoints.list=" + GLFW.GLFW_KEY_N),
                client.keyMappings.stream().map(key -> key.name + "=" + key.key).toList());
        assertEquals(100, WaypointsConfig.MAX_PER_PLAYER.get());
        assertEquals(0, WaypointsConfig.MAX_RENDER_DISTANCE.get());
        assertTrue(WaypointsConfig.DEATH_WAYPOINTS.get() && WaypointsConfig.ANNOUNCE_SHARED.get()
                && WaypointsConfig.SHOW_IN_WORLD.get());
    }
}
