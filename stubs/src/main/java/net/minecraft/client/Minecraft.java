// Stand-in for Minecraft's client, with the host's controls: keys, typing, mouse, resizing, ticks, rendering, disconnect.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

import org.joml.Vector3f;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public Player f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public int guiWidth = 427;
    public int guiHeight = 240;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /**
     * Stores the screen and inits it at the host's GUI size. Minecraft's also calls removed on the
     * old screen and, in some states, swaps null for the title or death screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /** With a screen open the key goes to it, else it clicks every key mapping on that key. */
    public void press(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
        } else {
            keyMappings.stream().filter(mapping -> mapping.key == key).forEach(KeyMapping::click);
        }
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            f_91080_.charTyped(c);
        }
    }

    public void click(double x, double y) {
        f_91080_.m_6375_(x, y, 0);
    }

    public void scroll(double x, double y, double delta) {
        f_91080_.m_6050_(x, y, delta);
    }

    /** Resizes the window, which sizes the open screen again. */
    public void resize(int width, int height) {
        guiWidth = width;
        guiHeight = height;
        if (f_91080_ != null) {
            f_91080_.m_6574_(this, width, height);
        }
    }

    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            ModLoader.forgeBus.post(new TickEvent.ClientTickEvent(phase));
        }
    }

    /** Renders the open screen and returns the text it drew. */
    public List<Font.Drawn> render() {
        f_91062_.drawn.clear();
        f_91080_.m_88315_(new GuiGraphics(), -1, -1, 0);
        return List.copyOf(f_91062_.drawn);
    }

    /** Renders each stage of the level from the player's eyes, looking along {@code look}; returns the labels drawn. */
    public List<Font.Drawn> renderLevel(Vector3f look) {
        f_91062_.drawn.clear();
        Vec3 feet = f_91074_.m_20182_();
        Camera camera = new Camera(new Vec3(feet.f_82479_, feet.f_82480_ + 1.62, feet.f_82481_), look);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            ModLoader.forgeBus.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
        return List.copyOf(f_91062_.drawn);
    }

    public void disconnect() {
        ModLoader.forgeBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        ServerPlayer player = (ServerPlayer) f_91074_;
        player.f_8924_.leave(player);
        f_91074_ = null;
        f_91073_ = null;
        f_91080_ = null;
    }
}
