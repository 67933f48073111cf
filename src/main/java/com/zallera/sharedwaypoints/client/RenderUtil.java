package com.zallera.sharedwaypoints.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Label-rendering helpers for waypoints. */
public final class RenderUtil {

    private RenderUtil() {}

    /**
     * Draws the given lines as a stack of billboarded text labels centered on {@code position},
     * always facing the camera. {@code scale} is the world-space size of one pixel.
     */
    public static void drawLabel(
            PoseStack poseStack, Camera camera, Vec3 position, List<Component> lines, float scale) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Vec3 camPos = camera.m_90583_();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        poseStack.m_85836_();
        // Subtracting the camera position makes the offset camera-relative.
        poseStack.m_85837_(position.f_82479_ - camPos.f_82479_, position.f_82480_ - camPos.f_82480_,
                position.f_82481_ - camPos.f_82481_);
        // Billboard: face the camera, then flip X and Y because GUI text renders downwards.
        poseStack.m_252781_(camera.m_253121_());
        poseStack.m_85841_(-scale, -scale, scale);

        // Read after the steps above, so every line shares this one transform.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        buffer.m_109911_(); // flush pending geometry first
        // With depth testing off, labels show through terrain. The flush before keeps earlier
        // geometry out of that state.
        RenderSystem.disableDepthTest();

        // Three lines give top = -16.5, so the stack spans -16.5 to 16.5 around position.
        int lineHeight = 9 + 2; // font line height plus 2 px spacing
        float top = -lines.size() * lineHeight / 2.0f;
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            // Shifting left by half the text width centres each line.
            float x = -font.m_92852_(line) / 2.0f;
            font.m_272077_(
                    line,
                    x,
                    top + i * lineHeight,
                    0xFFFFFFFF,
                    false,
                    matrix,
                    buffer,
                    Font.DisplayMode.SEE_THROUGH,
                    0x90000000,
                    15728880); // full brightness
        }

        poseStack.m_85849_();
        // Flush again before depth testing returns, so these labels are drawn with it still off.
        buffer.m_109911_();
        RenderSystem.enableDepthTest();
    }
}
