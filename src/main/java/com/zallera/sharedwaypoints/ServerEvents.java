/*
 * Forwards two server events to WaypointService: a ServerPlayer that logs in is sent the waypoints
 * it may see, and a ServerPlayer that dies gets death-pin handling. Entities that are not a
 * ServerPlayer are ignored by both handlers.
 */
package com.zallera.sharedwaypoints;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Pushes the (visibility-filtered) set to players on login and handles death pins. */
@Mod.EventBusSubscriber(modid = SharedWaypoints.MODID)
public final class ServerEvents {

    private ServerEvents() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.sync(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // LivingDeathEvent fires for any living entity, so this pattern check limits death pins to
        // players.
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.onDeath(player);
        }
    }
}
