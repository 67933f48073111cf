// Stand-in for Minecraft's GuiGraphics: fills and scissors do nothing, text is recorded by the font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280637_(int x, int y, int width, int height, int color) {}

    public void m_280588_(int x1, int y1, int x2, int y2) {}

    public void m_280618_() {}

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Colour and shadow are ignored; only the text and its position are kept.
     */
    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        font.drawn.add(new Font.Drawn(text, x, y));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }
}
