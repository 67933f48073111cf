/*
 * Builds a centered panel with name and note boxes, a row of color swatches, a share toggle and
 * save and cancel buttons. It is seeded either from an existing waypoint or from the player's
 * current position, dimension and biome. Color and sharing live in fields that outlast
 * re-initialisation, and typed text is copied into the fresh boxes on each init. Save sends
 * everything to the server in a SaveWaypointPacket and then closes back to the parent screen.
 * Death waypoints lock the name box and the share button.
 */
package com.zallera.sharedwaypoints.client;

import com.zallera.sharedwaypoints.Waypoint;
import com.zallera.sharedwaypoints.network.SaveWaypointPacket;
import com.zallera.sharedwaypoints.network.WaypointNetwork;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

/** Screen for creating a new waypoint at the player's feet or editing an existing one. */
public class WaypointEditScreen extends Screen {

    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 196;
    private static final int PADDING = 12;
    private static final int SWATCH = 16;
    private static final int SWATCH_GAP = 6;
    private static final int PANEL = 0xEE15171C;
    private static final int BORDER = 0xFF3C4250;
    private static final int MUTED = 0xFF8A93A6;

    @Nullable
    private final Screen parent;
    @Nullable
    private final Waypoint existing;

    /**
     * Captured once in the constructor, so moving while the screen is open does not change the
     * position that gets saved.
     */
    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    private final String suggestedName;

    private EditBox nameBox;
    private EditBox noteBox;
    private Button shareButton;
    private int color;
    private boolean shared;

    private int left;
    private int top;

    /**
     * With a null existing waypoint the constructor reads the local player without a null check,
     * so a new-waypoint screen must only be built while a player exists, as the keybinding handler
     * ensures.
     */
    public WaypointEditScreen(@Nullable Screen parent, @Nullable Waypoint existing) {
        super(Component.m_237115_(existing == null ? "sharedwaypoints.edit.title_new" : "sharedwaypoints.edit.title_edit"));
        this.parent = parent;
        this.existing = existing;

        Player player = Minecraft.m_91087_().f_91074_;
        if (existing != null) {
            this.pos = existing.pos();
            this.dimension = existing.dimension();
            this.color = existing.color();
            this.shared = existing.shared();
            this.suggestedName = existing.name();
        } else {
            this.pos = player.m_20183_();
            this.dimension = player.m_9236_().m_46472_();
            // Cycles through the palette by waypoint count, so 9 waypoints with a palette of 8
            // pick COLORS[1].
            this.color = Waypoint.COLORS[ClientWaypoints.all().size() % Waypoint.COLORS.length];
            this.shared = true;
            this.suggestedName = biomeName(player);
        }
    }

    /**
     * Turns the biome's key into a translation key of the form biome.<first part>.<second part>
     * and resolves it to plain text now; when no key is present the suggestion is empty.
     */
    private static String biomeName(Player player) {
        return player.m_9236_().m_204166_(player.m_20183_()).m_203543_()
                .map(key -> Component.m_237115_("biome." + key.m_135782_().m_135827_()
                        + "." + key.m_135782_().m_135815_()).getString())
                .orElse("");
    }

    @Override
    protected void m_7856_() {
        // Every widget and both hit tests are placed relative to left and top, so these must be
        // computed before anything else in init.
        left = (this.f_96543_ - PANEL_WIDTH) / 2;
        top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int innerWidth = PANEL_WIDTH - PADDING * 2;
        boolean death = existing != null && existing.death();

        // A resize runs init again, so the new boxes take what was typed in the old ones.
        EditBox oldName = nameBox;
        nameBox = new EditBox(this.f_96547_, left + PADDING, top + 34, innerWidth, 18,
                Component.m_237115_("sharedwaypoints.edit.name"));
        nameBox.m_94199_(Waypoint.MAX_NAME);
        // An emptied old box falls back to the suggestion, so clearing the name and then resizing
        // restores the biome or existing name.
        nameBox.m_94144_(oldName == null || oldName.m_94155_().isEmpty() ? suggestedName : oldName.m_94155_());
        nameBox.m_94186_(!death); // death points keep their fixed name
        this.m_142416_(nameBox);

        EditBox oldNote = noteBox;
        noteBox = new EditBox(this.f_96547_, left + PADDING, top + 70, innerWidth, 18,
                Component.m_237115_("sharedwaypoints.edit.note"));
        noteBox.m_94199_(Waypoint.MAX_NOTE);
        // Old box text wins over the stored note so that edits survive a resize; a new waypoint
        // with no old box starts blank.
        if (oldNote != null) {
            noteBox.m_94144_(oldNote.m_94155_());
        } else if (existing != null) {
            noteBox.m_94144_(existing.note());
        }
        this.m_142416_(noteBox);

        // The toggle flips the shared field rather than button state, so a choice made before a
        // resize is kept, and the label is rebuilt from that field each time.
        shareButton = Button.m_253074_(shareLabel(), button -> {
            shared = !shared;
            button.m_93666_(shareLabel());
        }).m_252987_(left + PADDING, top + 130, innerWidth, 18).m_253136_();
        shareButton.f_93623_ = !death; // death points can't change their sharing
        this.m_142416_(shareButton);

        // Example: innerWidth is 240 - 24 = 216, giving two 106-wide buttons with a 4-pixel gap
        // between them.
        int buttonWidth = (innerWidth - 4) / 2;
        this.m_142416_(Button.m_253074_(Component.m_237115_("sharedwaypoints.edit.save"), button -> save())
                .m_252987_(left + PADDING, top + PANEL_HEIGHT - PADDING - 16, buttonWidth, 18).m_253136_());
        this.m_142416_(Button.m_253074_(CommonComponents.f_130656_, button -> m_7379_())
                .m_252987_(left + PADDING + buttonWidth + 4, top + PANEL_HEIGHT - PADDING - 16, buttonWidth, 18).m_253136_());

        // Death points start with focus on the note, since their name box is locked.
        this.m_264313_(death ? noteBox : nameBox);
    }

    private Component shareLabel() {
        return Component.m_237115_(shared ? "sharedwaypoints.edit.shared" : "sharedwaypoints.edit.private");
    }

    /**
     * Sends the name and note exactly as typed, bounded only by the boxes' max lengths, with the
     * existing id or null when creating, then closes through the same path as cancel.
     */
    private void save() {
        WaypointNetwork.CHANNEL.sendToServer(new SaveWaypointPacket(
                existing == null ? null : existing.id(),
                nameBox.m_94155_(),
                noteBox.m_94155_(),
                pos,
                color,
                shared));
        m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter saves from anywhere on the screen, before the focused widget sees the key.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            save();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Must match the swatch geometry in the render method: each step is SWATCH + SWATCH_GAP =
        // 22, so swatch 2 starts 44 pixels right of the inner edge and spans 16. Clicks in the
        // 6-pixel gaps fall through to super.
        int swatchY = top + 104;
        if (mouseY >= swatchY && mouseY < swatchY + SWATCH) {
            for (int i = 0; i < Waypoint.COLORS.length; i++) {
                int x = left + PADDING + i * (SWATCH + SWATCH_GAP);
                if (mouseX >= x && mouseX < x + SWATCH) {
                    // No rebuild is needed because the render method reads color every frame to
                    // draw the selection frame.
                    color = Waypoint.COLORS[i];
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, PANEL);
        graphics.m_280637_(left, top, PANEL_WIDTH, PANEL_HEIGHT, BORDER);

        graphics.m_280614_(this.f_96547_, this.f_96539_, left + PADDING, top + 10, 0xFFFFFFFF, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("sharedwaypoints.edit.name"),
                left + PADDING, top + 24, MUTED, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("sharedwaypoints.edit.note"),
                left + PADDING, top + 60, MUTED, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("sharedwaypoints.edit.color"),
                left + PADDING, top + 94, MUTED, false);

        int swatchY = top + 104;
        for (int i = 0; i < Waypoint.COLORS.length; i++) {
            int x = left + PADDING + i * (SWATCH + SWATCH_GAP);
            boolean selected = Waypoint.COLORS[i] == color;
            // The selected swatch gets a 2-pixel white frame, and the unselected frame is drawn
            // fully transparent.
            graphics.m_280509_(x - 2, swatchY - 2, x + SWATCH + 2, swatchY + SWATCH + 2, selected ? 0xFFFFFFFF : 0x00000000);
            // OR-ing in a full alpha byte makes each swatch opaque whether or not the palette
            // entry carries alpha.
            graphics.m_280509_(x, swatchY, x + SWATCH, swatchY + SWATCH, 0xFF000000 | Waypoint.COLORS[i]);
        }

        Component where = Component.m_237110_("sharedwaypoints.edit.position",
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimension.m_135782_().m_135815_());
        graphics.m_280614_(this.f_96547_, where, left + PADDING, top + 154, MUTED, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // Hands control back to parent, which is null when the keybinding opened the screen.
        this.f_96541_.m_91152_(parent);
    }
}
