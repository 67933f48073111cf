package com.zallera.sharedwaypoints;

import com.zallera.sharedwaypoints.network.SaveWaypointPacket;
import com.zallera.sharedwaypoints.network.SyncWaypointsPacket;
import com.zallera.sharedwaypoints.network.WaypointNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod on the stand-in host, then starts a server with Steve on the local client and Alex remote. */
abstract class HostTest {
    @TempDir
    Path game;
    Minecraft client;
    MinecraftServer server;
    ServerPlayer steve;
    ServerPlayer alex;

    @BeforeEach
    void start() throws Exception {
        ModLoader.load(Dist.CLIENT, game);
        client = Minecraft.m_91087_();
        startServer("world");
    }

    void startServer(String world) {
        server = new MinecraftServer(game.resolve(world));
        steve = server.join("Steve", true);
        alex = server.join("Alex", false);
    }

    /** Starts a new server whose world has this server config. */
    void restart(String serverConfig) throws IOException {
        write("world2/serverconfig/sharedwaypoints-server.toml", serverConfig);
        startServer("world2");
    }

    /** Writes a file under the game folder, e.g. a config read when the next server or client starts. */
    void write(String file, String text) throws IOException {
        Files.createDirectories(game.resolve(file).getParent());
        Files.writeString(game.resolve(file), text);
    }

    /** Steve's client sends a save; a null id adds. */
    void save(UUID id, String name, String note, int color, boolean shared) {
        WaypointNetwork.CHANNEL.sendToServer(new SaveWaypointPacket(id, name, note, steve.m_20183_(), color, shared));
    }

    List<Waypoint> stored() {
        return List.copyOf(WaypointStore.get(server).all());
    }

    static List<Waypoint> lastSync(ServerPlayer player) {
        return ((SyncWaypointsPacket) player.received.get(player.received.size() - 1)).waypoints();
    }
}
