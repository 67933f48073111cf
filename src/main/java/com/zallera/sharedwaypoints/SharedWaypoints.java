/*
 * Mod entry point that Forge constructs with a loading context; construction registers the network
 * channel and both config specs.
 */
package com.zallera.sharedwaypoints;

import com.zallera.sharedwaypoints.network.WaypointNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Mod entrypoint. */
@Mod(SharedWaypoints.MODID)
public class SharedWaypoints {

    public static final String MODID = "sharedwaypoints";

    public SharedWaypoints(FMLJavaModLoadingContext context) {
        WaypointNetwork.register();
        // The server spec holds the limits and switches that WaypointService reads, while the
        // client spec holds display options only.
        context.registerConfig(ModConfig.Type.SERVER, WaypointsConfig.SERVER_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, WaypointsConfig.CLIENT_SPEC);
    }
}
