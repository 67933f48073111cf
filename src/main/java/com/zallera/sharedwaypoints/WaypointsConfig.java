/*
 * Builds two Forge config specs in a static block. The server spec holds the waypoint limit and
 * the death-pin and announcement switches that WaypointService reads, and the client spec holds
 * display options. Each spec is built once, and the static value handles come from its builder.
 */
package com.zallera.sharedwaypoints;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server limits and client appearance options. */
public final class WaypointsConfig {

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ForgeConfigSpec.IntValue MAX_PER_PLAYER;
    public static final ForgeConfigSpec.BooleanValue DEATH_WAYPOINTS;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_SHARED;

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.BooleanValue SHOW_IN_WORLD;
    public static final ForgeConfigSpec.IntValue MAX_RENDER_DISTANCE;

    static {
        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        // Accepted range is 1 to 1000 with a default of 100; because the minimum is 1, every
        // player may always hold at least one waypoint.
        MAX_PER_PLAYER = server
                .comment("How many waypoints one player may create.")
                .defineInRange("maxWaypointsPerPlayer", 100, 1, 1000);
        DEATH_WAYPOINTS = server
                .comment("Create a private waypoint where a player dies (replaces their previous one).")
                .define("deathWaypoints", true);
        ANNOUNCE_SHARED = server
                .comment("Tell everyone in chat when someone shares a new waypoint.")
                .define("announceSharedWaypoints", true);
        SERVER_SPEC = server.build();

        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        SHOW_IN_WORLD = client
                .comment("Draw waypoint markers in the world.")
                .define("showInWorld", true);
        // Zero is both the default and the lowest value allowed, and the comment defines it as no
        // distance limit.
        MAX_RENDER_DISTANCE = client
                .comment("Hide markers farther than this many blocks. 0 = always show.")
                .defineInRange("maxRenderDistance", 0, 0, 1_000_000);
        CLIENT_SPEC = client.build();
    }

    private WaypointsConfig() {}
}
