/*
 * Declares the two keybindings that the client tick handler polls, defaulting to B for adding and
 * N for listing, both limited to the in-game context. It registers them during the mod-bus
 * key-mapping registration event so both show up in the controls.
 */
package com.zallera.sharedwaypoints.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "sharedwaypoints", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WaypointKeys {

    /**
     * One shared category key, so both bindings are grouped together in the controls list.
     */
    private static final String CATEGORY = "key.categories.sharedwaypoints";

    public static final KeyMapping ADD = new KeyMapping("key.sharedwaypoints.add",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, CATEGORY);
    public static final KeyMapping LIST = new KeyMapping("key.sharedwaypoints.list",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, CATEGORY);

    private WaypointKeys() {}

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(ADD);
        event.register(LIST);
    }
}
