// Stand-in for Minecraft's Player: a profile, a permission level, a level and a position the host can change.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player {
    private final GameProfile profile;
    private Level level;
    private Vec3 position = new Vec3(0.5, 64, 0.5);
    public int permissionLevel;

    public Player(Level level, GameProfile profile) {
        this.level = level;
        this.profile = profile;
    }

    public void moveTo(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91074_ == this) {
            Minecraft.m_91087_().f_91073_ = level;
        }
    }

    public UUID m_20148_() {
        return profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /**
     * Just the profile name, without the team formatting and hover text that Minecraft's display
     * name adds.
     */
    public Component m_5446_() {
        return Component.m_237113_(profile.getName());
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public boolean m_20310_(int level) {
        // Compares against a plain field; Minecraft's ServerPlayer asks the server for the
        // profile's operator level.
        return permissionLevel >= level;
    }
}
