// Stand-in for Minecraft's Font: 6 px per character, 9 px lines; drawing records the text and its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public final List<Drawn> drawn = new ArrayList<>();

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }

    /**
     * Colour, shadow, matrix, buffer, mode and light are ignored; Minecraft's font renders glyphs
     * with them.
     */
    public void m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                          MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        drawn.add(new Drawn(text.getString(), x, y));
    }

    public enum DisplayMode { SEE_THROUGH }

    public record Drawn(String text, float x, float y) {}
}
