// Stand-in for Minecraft's ServerPlayer: keeps the chat it receives, and the messages sent to its remote client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoader;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8924_ = server;
    }

    public void m_213846_(Component message) {
        chat.add(message);
    }

    public void m_5661_(Component message, boolean onActionBar) {
        (onActionBar ? actionBar : chat).add(message);
    }

    /**
     * Only posts a LivingDeathEvent and needs no damage source; Minecraft's death handling does
     * far more than fire this event.
     */
    public void die() {
        ModLoader.forgeBus.post(new LivingDeathEvent(this));
    }
}
