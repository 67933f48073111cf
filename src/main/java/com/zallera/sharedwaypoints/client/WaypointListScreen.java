/*
 * A scrollable panel that lists every waypoint held in ClientWaypoints and lets the player create,
 * edit, hide or delete one. Each frame the render method rebuilds the rows from ClientWaypoints,
 * re-bounds the scroll offset and enables or disables the buttons from the current selection. The
 * selection is kept as a UUID rather than a row index, so it follows its waypoint through
 * re-sorting and server resyncs. m_7856_ must run before rendering or clicks, because it computes
 * the layout fields and creates the button fields that render reads.
 */
package com.zallera.sharedwaypoints.client;

import com.zallera.sharedwaypoints.Waypoint;
import com.zallera.sharedwaypoints.network.DeleteWaypointPacket;
import com.zallera.sharedwaypoints.network.WaypointNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class WaypointListScreen extends Screen {
    private static final int PANEL_WIDTH = 300;
    /**
     * Every row is exactly this many pixels tall, and click hit-testing, scroll bounds and the
     * scrollbar all multiply or divide by it.
     */
    private static final int ROW_HEIGHT = 26;
    private static final int PADDING = 12;
    private static final int PANEL = 0xEE15171C;
    private static final int BORDER = 0xFF3C4250;
    private static final int MUTED = 0xFF8A93A6;
    private static final int SELECTED = 0x553D8BFF;
    private static final int HOVER = 0x18FFFFFF;

    /**
     * Rebuilt on every render, so it is empty until the first frame and a click before then
     * selects nothing.
     */
    private List<Waypoint> rows = List.of();
    /**
     * Null means no selection; if the id no longer matches any row, selected() returns null and
     * the edit, hide and delete buttons are disabled.
     */
    @Nullable
    private UUID selectedId;
    /**
     * Pixel offset into the list; a double because wheel deltas can be fractional.
     */
    private double scroll;

    private int left;
    private int top;
    private int panelHeight;
    private int listTop;
    private int listBottom;
    private Button editButton;
    private Button hideButton;
    private Button deleteButton;

    public WaypointListScreen() {
        super(Component.m_237115_("sharedwaypoints.list.title"));
    }

    @Override
    protected void m_7856_() {
        // The panel is at most 300 tall and leaves at least 40 pixels of the window free; for
        // example, a 240-high window gives a 200-high panel.
        panelHeight = Math.min(this.f_96544_ - 40, 300);
        left = (this.f_96543_ - PANEL_WIDTH) / 2;
        top = (this.f_96544_ - panelHeight) / 2;
        // The list starts 26 pixels below the top to leave room for the title, and it stops 34
        // above the bottom so it ends above the button row.
        listTop = top + 26;
        listBottom = top + panelHeight - 34;

        // Five 52-wide buttons with 4-pixel gaps take 276 pixels; starting 12 in, they end at 288
        // of the 300-wide panel.
        int y = top + panelHeight - 26;
        int x = left + PADDING;
        int width = 52;
        m_142416_(Button.m_253074_(Component.m_237115_("sharedwaypoints.list.new"),
                button -> f_96541_.m_91152_(new WaypointEditScreen(this, null))).m_252987_(x, y, width, 18).m_253136_());
        x += width + 4;
        // Kept in a field so render can set its f_93623_ flag from the selection on every frame.
        editButton = m_142416_(Button.m_253074_(Component.m_237115_("sharedwaypoints.list.edit"), button -> {
            Waypoint selected = selected();
            if (selected != null) {
                f_96541_.m_91152_(new WaypointEditScreen(this, selected));
            }
        }).m_252987_(x, y, width, 18).m_253136_());
        x += width + 4;
        hideButton = m_142416_(Button.m_253074_(Component.m_237115_("sharedwaypoints.list.hide"), button -> {
            if (selectedId != null) {
                ClientWaypoints.toggleHidden(selectedId);
            }
        }).m_252987_(x, y, width, 18).m_253136_());
        x += width + 4;
        deleteButton = m_142416_(Button.m_253074_(Component.m_237115_("sharedwaypoints.list.delete"), button -> {
            confirmDelete();
        }).m_252987_(x, y, width, 18).m_253136_());
        x += width + 4;
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
                .m_252987_(x, y, width, 18).m_253136_());
    }

    private void confirmDelete() {
        Waypoint selected = selected();
        if (selected == null) {
            return;
        }
        // The id is captured now because the callback runs later, after the selection may have
        // changed.
        UUID id = selected.id();
        // The callback returns to this list whether or not the player confirmed, and it clears the
        // selection only after a confirmed send. The row disappears only when the server answers
        // with a SyncWaypointsPacket.
        f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                WaypointNetwork.CHANNEL.sendToServer(new DeleteWaypointPacket(id));
                selectedId = null;
            }
            f_96541_.m_91152_(this);
        }, Component.m_237115_("sharedwaypoints.list.delete_title"),
                Component.m_237110_("sharedwaypoints.list.delete_message", ClientWaypoints.displayName(selected))));
    }

    @Nullable
    private Waypoint selected() {
        // A linear scan; it returns null when selectedId is null, because UUID.equals(null) is
        // false.
        for (Waypoint waypoint : rows) {
            if (waypoint.id().equals(selectedId)) {
                return waypoint;
            }
        }
        return null;
    }

    // Waypoints in the player's dimension come first, nearest first, then sorted by name.
    private List<Waypoint> sortedRows() {
        List<Waypoint> sorted = new ArrayList<>(ClientWaypoints.all());
        // With no player there is nothing to measure from, so the rows keep ClientWaypoints order.
        if (f_96541_.f_91074_ == null) {
            return sorted;
        }
        Vec3 me = f_96541_.f_91074_.m_20182_();
        // false sorts before true, so waypoints in the player's dimension come first. Waypoints in
        // other dimensions all get distance 0 and are then ordered by name. Squared distance keeps
        // the same order as real distance.
        sorted.sort(Comparator
                .comparing((Waypoint w) -> !w.dimension().equals(f_96541_.f_91074_.m_9236_().m_46472_()))
                .thenComparingDouble(w -> w.dimension().equals(f_96541_.f_91074_.m_9236_().m_46472_())
                        ? Vec3.m_82512_(w.pos()).m_82557_(me) : 0)
                .thenComparing(w -> ClientWaypoints.displayName(w).getString()));
        return sorted;
    }

    private int maxScroll() {
        // Content height minus list height: in a 300-high panel the list is 240 pixels tall, so 12
        // rows (312 pixels) give 72, and 9 rows (234 pixels) give 0.
        return Math.max(0, rows.size() * ROW_HEIGHT - (listBottom - listTop));
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A delta of +1 moves the list up by one full row, 26 pixels.
        scroll = Mth.m_14008_(scroll - delta * ROW_HEIGHT, 0, maxScroll());
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (mouseX >= left && mouseX < left + PANEL_WIDTH && mouseY >= listTop && mouseY < listBottom) {
            // Scroll is added to map screen y to list y; a click 30 pixels below listTop with
            // scroll 40 gives (30+40)/26 = 2, which is the third row.
            int index = (int) ((mouseY - listTop + scroll) / ROW_HEIGHT);
            if (index >= 0 && index < rows.size()) {
                selectedId = rows.get(index).id();
                return true;
            }
        }
        // Clicks outside the list rows fall through to super, so the buttons still receive them.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Re-sorting every frame keeps the order current as the player moves or a sync changes the
        // list. Re-bounding the scroll afterwards handles a list that has shrunk.
        rows = sortedRows();
        scroll = Mth.m_14008_(scroll, 0, maxScroll());

        Waypoint selected = selected();
        // Edit and delete also require ClientWaypoints.canModify, while hide needs only a
        // selection.
        editButton.f_93623_ = selected != null && ClientWaypoints.canModify(selected);
        deleteButton.f_93623_ = selected != null && ClientWaypoints.canModify(selected);
        hideButton.f_93623_ = selected != null;
        hideButton.m_93666_(Component.m_237115_(
                selected != null && ClientWaypoints.isHidden(selected.id())
                        ? "sharedwaypoints.list.show" : "sharedwaypoints.list.hide"));

        m_280273_(graphics);
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + panelHeight, PANEL);
        graphics.m_280637_(left, top, PANEL_WIDTH, panelHeight, BORDER);
        graphics.m_280614_(f_96547_, f_96539_, left + PADDING, top + 10, 0xFFFFFFFF, false);
        String count = String.valueOf(rows.size());
        graphics.m_280056_(f_96547_, count, left + PANEL_WIDTH - PADDING - f_96547_.m_92895_(count), top + 10, MUTED, false);

        if (rows.isEmpty()) {
            graphics.m_280653_(f_96547_, Component.m_237115_("sharedwaypoints.list.empty"),
                    left + PANEL_WIDTH / 2, (listTop + listBottom) / 2 - 4, MUTED);
        }

        graphics.m_280588_(left + 1, listTop, left + PANEL_WIDTH - 1, listBottom);
        for (int i = 0; i < rows.size(); i++) {
            int y = listTop + i * ROW_HEIGHT - (int) scroll;
            // Rows lying wholly above or below the list area are skipped.
            if (y + ROW_HEIGHT < listTop || y > listBottom) {
                continue;
            }
            renderRow(graphics, rows.get(i), y, mouseX, mouseY);
        }
        graphics.m_280618_();

        if (maxScroll() > 0) {
            int trackHeight = listBottom - listTop;
            // The thumb is as tall as the visible share of the content, with a minimum of 16: with
            // a 240-pixel track and 312 pixels of rows, 240*240/312 = 184.
            int thumbHeight = Math.max(16, trackHeight * trackHeight / (rows.size() * ROW_HEIGHT));
            // The thumb moves by the scrolled fraction of the free track: at scroll 36 of 72,
            // (240-184)*0.5 = 28 pixels below listTop.
            int thumbY = listTop + (int) ((trackHeight - thumbHeight) * (scroll / maxScroll()));
            graphics.m_280509_(left + PANEL_WIDTH - 5, thumbY, left + PANEL_WIDTH - 3, thumbY + thumbHeight, 0xFF5A6273);
        }

        // Called last, so the buttons are drawn over the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderRow(GuiGraphics graphics, Waypoint waypoint, int y, int mouseX, int mouseY) {
        int x = left + 4;
        int right = left + PANEL_WIDTH - 8;
        // The list bounds are also checked, so a partly visible row is not highlighted when the
        // mouse is outside the list area.
        boolean hovered = mouseX >= left && mouseX < left + PANEL_WIDTH && mouseY >= y && mouseY < y + ROW_HEIGHT
                && mouseY >= listTop && mouseY < listBottom;
        if (waypoint.id().equals(selectedId)) {
            graphics.m_280509_(x, y + 1, right + 4, y + ROW_HEIGHT - 1, SELECTED);
        } else if (hovered) {
            graphics.m_280509_(x, y + 1, right + 4, y + ROW_HEIGHT - 1, HOVER);
        }

        boolean hidden = ClientWaypoints.isHidden(waypoint.id());
        graphics.m_280056_(f_96547_, "◆", x + 6, y + 4, waypoint.color(), false);
        Component name = ClientWaypoints.displayName(waypoint);
        graphics.m_280614_(f_96547_, name, x + 18, y + 4, hidden ? MUTED : 0xFFFFFFFF, false);

        String distance;
        // Distance is shown only for the player's own dimension; otherwise the path of the
        // waypoint's dimension id is shown instead.
        if (f_96541_.f_91074_ != null && waypoint.dimension().equals(f_96541_.f_91074_.m_9236_().m_46472_())) {
            distance = ClientWaypoints.formatDistance(Math.sqrt(
                    Vec3.m_82512_(waypoint.pos()).m_82557_(f_96541_.f_91074_.m_20182_())));
        } else {
            distance = waypoint.dimension().m_135782_().m_135815_();
        }
        graphics.m_280056_(f_96547_, distance, right - f_96547_.m_92895_(distance), y + 4, MUTED, false);

        Component visibility = Component.m_237115_(
                waypoint.shared() ? "sharedwaypoints.list.shared" : "sharedwaypoints.list.private");
        // Owner name, visibility, the hidden mark and the note are joined with " · ". The owner is
        // left out for the player's own waypoints, and the note is left out when it is empty.
        // m_92834_ is given the width from the text start to the row's right edge.
        String details = (ClientWaypoints.isMine(waypoint) ? "" : waypoint.ownerName() + " · ")
                + visibility.getString()
                + (hidden ? " · " + Component.m_237115_("sharedwaypoints.list.hidden").getString() : "")
                + (waypoint.note().isEmpty() ? "" : " · " + waypoint.note());
        graphics.m_280056_(f_96547_, f_96547_.m_92834_(details, right - x - 18), x + 18, y + 14, 0xFF6B7385, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
