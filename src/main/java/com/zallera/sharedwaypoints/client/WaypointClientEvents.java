/*
 * Client event handlers that turn key presses into screens, drop the stored waypoints on logout,
 * and draw a floating label for each visible waypoint once translucent blocks have rendered. The
 * render pass skips waypoints in other dimensions, hidden ones and ones outside the configured
 * range. It pulls far labels in to a fixed radius and adds note and owner lines only when the
 * camera looks almost straight at the waypoint.
 */
package com.zallera.sharedwaypoints.client;

import com.zallera.sharedwaypoints.Waypoint;
import com.zallera.sharedwaypoints.WaypointsConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sharedwaypoints", value = Dist.CLIENT)
public final class WaypointClientEvents {

    /** Labels farther away than this are drawn at this radius. */
    private static final double MAX_DRAW_DISTANCE = 48.0;

    /**
     * Compared against the dot product of the unit direction to the waypoint and the view vector,
     * so a value closer to 1 narrows the cone that shows extra lines.
     */
    private static final double FOCUS_DOT = 0.9975; // ~4 degrees of the view center

    private WaypointClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Looping until no press is left means presses never carry over to a later tick; presses
        // that arrive with no player or with a screen open are consumed and dropped.
        while (WaypointKeys.ADD.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // A null parent and a null waypoint make the edit screen start a new waypoint at
                // the player's position and close back to no screen.
                mc.m_91152_(new WaypointEditScreen(null, null));
            }
        }
        while (WaypointKeys.LIST.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                mc.m_91152_(new WaypointListScreen());
            }
        }
    }

    /** Forget the last server's waypoints when disconnecting. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientWaypoints.clear();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91066_.f_92062_ || !WaypointsConfig.SHOW_IN_WORLD.get()) {
            return;
        }

        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        Vec3 view = new Vec3(camera.m_253058_());
        int maxDistance = WaypointsConfig.MAX_RENDER_DISTANCE.get();

        for (Waypoint waypoint : ClientWaypoints.all()) {
            if (!waypoint.dimension().equals(mc.f_91073_.m_46472_())
                    || ClientWaypoints.isHidden(waypoint.id())) {
                continue;
            }
            // The label anchor is the block's horizontal center, raised 1.6 above its y so it
            // floats over the marked spot.
            Vec3 target = new Vec3(waypoint.pos().m_123341_() + 0.5, waypoint.pos().m_123342_() + 1.6, waypoint.pos().m_123343_() + 0.5);
            Vec3 delta = target.m_82546_(camPos);
            double distance = delta.m_82553_();
            // Labels closer than one block are skipped, and a configured maximum of zero or less
            // turns the range limit off.
            if (distance < 1.0 || (maxDistance > 0 && distance > maxDistance)) {
                continue;
            }

            // Clamp far labels onto the render radius so they hint at their direction.
            double shownDistance = Math.min(distance, MAX_DRAW_DISTANCE);
            // Example: a waypoint 200 blocks away gets shownDistance 48, so delta is scaled by
            // 0.24 and the label sits 48 blocks out along the same line of sight.
            Vec3 drawAt = camPos.m_82549_(delta.m_82490_(shownDistance / distance));
            // At 48 blocks this gives 0.168; below about 3.43 blocks the 0.012 floor takes over,
            // so near labels stop shrinking.
            float scale = (float) Math.max(0.012, shownDistance * 0.0035);

            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237113_("◆ ")
                    .m_130938_(style -> style.m_178520_(waypoint.color()))
                    .m_7220_(ClientWaypoints.displayName(waypoint).m_130940_(ChatFormatting.WHITE)));
            // The distance line reports the real distance, not the clamped draw distance.
            lines.add(Component.m_237113_(ClientWaypoints.formatDistance(distance))
                    .m_130940_(ChatFormatting.GRAY));

            // Only when the view points almost straight at the waypoint does the label gain a note
            // line and, for waypoints owned by others, an owner line.
            if (delta.m_82541_().m_82526_(view) > FOCUS_DOT) {
                if (!waypoint.note().isEmpty()) {
                    lines.add(Component.m_237113_(waypoint.note()).m_130940_(ChatFormatting.YELLOW));
                }
                if (!ClientWaypoints.isMine(waypoint)) {
                    lines.add(Component.m_237110_("sharedwaypoints.by", waypoint.ownerName())
                            .m_130940_(ChatFormatting.DARK_GRAY));
                }
            }
            RenderUtil.drawLabel(event.getPoseStack(), camera, drawAt, lines, scale);
        }
    }
}
