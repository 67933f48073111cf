// Stand-in for Minecraft's server: a world folder with an overworld, a nether and an end, a player list and saved data.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /** Opens the world folder and loads the server configs from its serverconfig folder. */
    public MinecraftServer(Path world) {
        addLevel("overworld", "plains", world);
        addLevel("the_nether", "nether_wastes", world.resolve("DIM-1"));
        addLevel("the_end", "the_end", world.resolve("DIM1"));
        ModLoader.loadConfigs(ModConfig.Type.SERVER, world.resolve("serverconfig"));
    }

    private void addLevel(String dimension, String biome, Path folder) {
        levels.put(dimension, new ServerLevel(
                ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", dimension)),
                new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/biome"),
                        ResourceLocation.fromNamespaceAndPath("minecraft", biome)),
                folder.resolve("data")));
    }

    public ServerLevel m_129783_() {
        return levels.get("overworld");
    }

    public ServerLevel level(String dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** A player joins in the overworld; the local one becomes the client's player. */
    public ServerPlayer join(String name, boolean local) {
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, m_129783_(), new GameProfile(id, name));
        if (local) {
            Minecraft.m_91087_().f_91074_ = player;
            Minecraft.m_91087_().f_91073_ = player.m_9236_();
        }
        playerList.m_11314_().add(player);
        ModLoader.forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        playerList.m_11314_().remove(player);
    }

    /** Writes every dirty saved data back to its file. */
    public void save() {
        levels.values().forEach(level -> level.m_8895_().save());
    }
}
