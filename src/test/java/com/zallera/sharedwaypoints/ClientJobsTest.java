/*
 * Drives the client side through the host's simulated keys, typing, mouse, resizing and level
 * rendering. It then checks the text that screens and in-world labels draw, and what the server
 * stores. Helpers find widgets by the exact string they draw and click just inside it. Waypoints
 * are added either straight through WaypointService or through the screens, with Steve as the
 * local player and Alex remote.
 */
package com.zallera.sharedwaypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.sharedwaypoints.client.ClientWaypoints;
import com.zallera.sharedwaypoints.client.WaypointListScreen;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest extends HostTest {
    private List<String> render() {
        return client.render().stream().map(Font.Drawn::text).toList();
    }

    /** Where the open screen draws this text. */
    private Font.Drawn find(String text) {
        // Only the earliest drawn match is used; text that is not drawn fails the test with
        // NoSuchElementException from orElseThrow.
        return client.render().stream().filter(drawn -> drawn.text().equals(text)).findFirst().orElseThrow();
    }

    /** Clicks this far from where the open screen draws the text. */
    private void click(String text, int dx, int dy) {
        Font.Drawn at = find(text);
        client.click(at.x() + dx, at.y() + dy);
    }

    private void click(String text) {
        // An offset of one pixel each way lands just inside the widget whose label starts at that
        // point.
        click(text, 1, 1);
    }

    private void add(ServerPlayer owner, String name, String note, int x, int z, boolean shared) {
        WaypointService.add(owner, name, note, new BlockPos(x, 64, z), 0, shared);
    }

    private void openList() {
        // With no screen open, the key only queues a click on the list mapping; the tick that
        // follows lets the mod consume it and open the list.
        client.press(GLFW.GLFW_KEY_N);
        client.tick();
    }

    private List<String> labels(float x, float z) {
        // The camera sits 1.62 above the player's feet and looks level, so (1, 0) faces +x and (0,
        // 1) faces +z.
        return client.renderLevel(new Vector3f(x, 0, z)).stream().map(Font.Drawn::text).toList();
    }

    @Test
    void addKeyOpensTheEditScreenWhichSavesANewWaypoint() {
        // Block coordinates floor each axis, so 10.7, 65, -3.2 reads as 10 65 -4.
        steve.moveTo(steve.m_9236_(), new Vec3(10.7, 65, -3.2));
        client.press(GLFW.GLFW_KEY_B);
        client.tick();
        assertTrue(render().containsAll(List.of("New Waypoint", "Plains", "Shared", "10 65 -4 in overworld")));

        // The name field keeps at most 32 characters, so however many of the 40 dashes it took, 32
        // backspaces clear it before Camp is typed.
        client.type("-".repeat(40));
        for (int i = 0; i < 32; i++) {
            client.press(GLFW.GLFW_KEY_BACKSPACE);
        }
        client.type("Camp");
        click("Shared");
        // Swatches sit 22 px apart under the Colour label, so 3 * 22 + 8 across and 18 down lands
        // in the fourth one, COLORS[3].
        click("Colour", 3 * 22 + 8, 18);
        // The resize lays the open screen out again; the typed name, sharing and colour must
        // outlast it.
        client.resize(480, 270);
        client.press(GLFW.GLFW_KEY_ENTER);

        assertNull(client.f_91080_);
        Waypoint camp = ClientWaypoints.all().get(0);
        assertEquals(List.of("Camp", new BlockPos(10, 65, -4), Waypoint.COLORS[3], false),
                List.of(camp.name(), camp.pos(), camp.color(), camp.shared()));

        client.press(GLFW.GLFW_KEY_B);
        client.tick();
        click("Save");
        Waypoint next = ClientWaypoints.all().get(1);
        assertEquals(List.of("Plains", Waypoint.COLORS[1], true), List.of(next.name(), next.color(), next.shared()));
    }

    @Test
    void listShowsOwnDimensionNearestFirstThenOthersByName() {
        openList();
        assertTrue(render().containsAll(List.of("Waypoints", "0", "No waypoints yet")));
        client.press(GLFW.GLFW_KEY_ESCAPE);

        add(steve, "Far", "", 100, 0, false);
        add(alex, "Zed", "tents", 30, 0, true);
        add(steve, "Near", "", 5, 0, true);
        steve.moveTo(server.level("the_nether"), new Vec3(0, 64, 0));
        add(steve, "Beta", "", 0, 0, true);
        add(steve, "Alpha", "", 900, 0, true);
        steve.moveTo(server.m_129783_(), new Vec3(0.5, 64, 0.5));
        openList();

        List<String> drawn = render();
        // Seen from near 0, 0 in the overworld, Near, Zed and Far come by distance (5, 30, 100).
        // The nether pair follows by name, Alpha before Beta, though Beta lies nearer. Other drawn
        // text is filtered out first.
        assertEquals(List.of("Near", "Zed", "Far", "Alpha", "Beta"), drawn.stream()
                .filter(List.of("Near", "Zed", "Far", "Alpha", "Beta")::contains).toList());
        assertTrue(drawn.containsAll(List.of("5", "5 m", "Shared", "Alex · Shared · tents", "30 m", "Private", "the_nether")));
        assertFalse(drawn.contains("No waypoints yet"));
    }

    @Test
    void scrollingMovesARowAStepWithinBounds() {
        for (int i = 0; i < 7; i++) {
            add(steve, "W" + i, "", i + 2, 0, true);
        }
        openList();
        float row = find("W3").y();
        // A delta of -1 scrolls down one 26 px row.
        client.scroll(200, 100, -1);
        assertEquals(row - 26, find("W3").y());
        client.scroll(200, 100, -1);
        // A second step would reach 52, but the offset stops at 7 * 26 - 140 = 42, the seven rows'
        // 182 px less 140.
        assertEquals(row - (7 * 26 - 140), find("W3").y());
        client.scroll(200, 100, 5);
        assertEquals(row, find("W3").y());
    }

    @Test
    void editIsOnlyForWhatThePlayerMayChangeAndReturnsToTheList() {
        add(steve, "Home", "roof", 10, 0, true);
        add(alex, "Mine", "", 20, 0, true);
        openList();
        // Alex owns Mine and Steve is not an op, so Edit does nothing and the list stays open.
        click("Mine");
        click("Edit");
        assertInstanceOf(WaypointListScreen.class, client.f_91080_);

        click("Home");
        click("Edit");
        assertTrue(render().containsAll(List.of("Edit Waypoint", "Home", "roof", "Shared")));
        click("roof");
        client.type(" and attic");
        client.resize(480, 270);
        click("Save");
        assertInstanceOf(WaypointListScreen.class, client.f_91080_);
        assertEquals("roof and attic", stored().get(0).note());
        assertEquals(new BlockPos(10, 64, 0), stored().get(0).pos());
    }

    @Test
    void deathPinEditLocksNameAndSharing() {
        steve.moveTo(steve.m_9236_(), new Vec3(8, 64, 0));
        steve.die();
        steve.moveTo(steve.m_9236_(), new Vec3(0.5, 64, 0.5));
        openList();
        click("Last Death");
        click("Edit");
        // Clicking 4, 14 from the Name label lands in the box under it.
        click("Name", 4, 14);
        client.type("Renamed");
        click("Private");
        // The toggle still reads Private after the click, so sharing did not flip.
        assertTrue(render().contains("Private"));
        click("Save");
        // The typed name is dropped; the death pin keeps its blank stored name.
        assertEquals("", stored().get(0).name());
    }

    @Test
    void deleteAsksFirstAndOnlyYesDeletes() {
        add(steve, "Home", "", 10, 0, true);
        openList();
        click("Home");
        click("Delete");
        assertTrue(render().containsAll(List.of("Delete waypoint?", "Home will be gone for everyone who can see it.")));
        click("No");
        assertInstanceOf(WaypointListScreen.class, client.f_91080_);
        assertEquals(1, stored().size());

        click("Home");
        click("Delete");
        click("Yes");
        assertInstanceOf(WaypointListScreen.class, client.f_91080_);
        assertTrue(stored().isEmpty());
        assertTrue(render().contains("No waypoints yet"));
    }

    @Test
    void hideStopsTheLabelAndShowBringsItBack() {
        add(steve, "Home", "", 10, 0, true);
        openList();
        click("Home");
        click("Hide");
        assertTrue(render().containsAll(List.of("Show", "Shared · Hidden")));
        assertTrue(labels(1, 0).isEmpty());
        click("Show");
        // Facing +z, Home is off to the side, so only its name and distance come back.
        assertEquals(List.of("◆ Home", "10 m"), labels(0, 1));
    }

    @Test
    void disconnectingForgetsTheWaypoints() {
        add(steve, "Home", "", 10, 0, true);
        client.disconnect();
        assertTrue(ClientWaypoints.all().isEmpty());
    }

    @Test
    void labelsShowTheCurrentDimensionWithNoteAndOwnerWhenLookedAt() {
        // Distances are formatted in the default locale.
        Locale.setDefault(Locale.ROOT);
        // Rounding 999.6 gives 1000 m rather than a kilometre form; ROOT makes 1.5 km below use a
        // point.
        assertEquals("1000 m", ClientWaypoints.formatDistance(999.6));
        add(steve, "Tower", "top", 12, 0, true);
        add(alex, "Camp", "tents", 0, 1500, true);
        add(steve, "Here", "", 0, 0, true);
        steve.moveTo(server.level("the_nether"), new Vec3(0, 64, 0));
        add(steve, "Portal", "", 5, 0, true);
        steve.moveTo(server.m_129783_(), new Vec3(0.5, 64, 0.5));

        // Facing +x, Tower is looked at and shows its note, with no by line since Steve owns it.
        // Here, at Steve's feet, and the nether Portal draw nothing.
        assertEquals(List.of("◆ Tower", "12 m", "top", "◆ Camp", "1.5 km"), labels(1, 0));
        assertEquals(List.of("◆ Tower", "12 m", "◆ Camp", "1.5 km", "tents", "by Alex"), labels(0, 1));
        // About 3 degrees off still counts as looking at it; about 5 does not.
        assertEquals(3, labels(1, 0.05f).indexOf("◆ Camp"));
        assertEquals(2, labels(1, 0.09f).indexOf("◆ Camp"));
        client.f_91066_.f_92062_ = true;
        assertTrue(labels(1, 0).isEmpty());
    }

    @Test
    void clientConfigFileLimitsOrTurnsOffLabels() throws Exception {
        write("config/sharedwaypoints-client.toml", "maxRenderDistance = 100\n");
        // start reloads the mod, so it reads the new config, and joins Steve and Alex to a new
        // server.
        start();
        add(steve, "Tower", "", 12, 0, true);
        add(steve, "Camp", "", 0, 1500, true);
        // Camp, 1500 blocks off, is past the 100 limit; facing between the two, neither one is
        // looked at.
        assertEquals(List.of("◆ Tower", "12 m"), labels(1, 1));

        write("config/sharedwaypoints-client.toml", "showInWorld = false\n");
        start();
        add(steve, "Tower", "", 12, 0, true);
        assertTrue(labels(1, 0).isEmpty());
    }
}
