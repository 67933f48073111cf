package com.zallera.sharedwaypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.sharedwaypoints.client.ClientWaypoints;
import com.zallera.sharedwaypoints.network.DeleteWaypointPacket;
import com.zallera.sharedwaypoints.network.WaypointNetwork;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends HostTest {
    @Test
    void createCleansStoresSyncsEveryoneAndAnnounces() {
        save(null, "  Camp§fire\u0007 ", "by the lake", 0x123456, true);
        save(null, "   ", "", 0x55FF55, false);

        Waypoint camp = stored().get(0);
        assertEquals(List.of("Campfire", "Waypoint"), stored().stream().map(Waypoint::name).toList());
        assertEquals(Waypoint.COLORS[0], camp.color());
        assertEquals(steve.m_9236_().m_46472_(), camp.dimension());
        assertEquals(steve.m_20148_(), camp.owner());
        assertEquals("Waypoint Campfire saved", steve.actionBar.get(0).getString());
        assertEquals(stored(), ClientWaypoints.all());
        assertEquals(List.of(camp), lastSync(alex));
        assertEquals(List.of("Steve shared the waypoint Campfire at 0 64 0"),
                alex.chat.stream().map(Component::getString).toList());
        assertTrue(steve.chat.isEmpty());
    }

    @Test
    void limitRefusesInRedFromTheConfigFileAndSkipsDeathPins() throws Exception {
        restart("maxWaypointsPerPlayer = 1\n");
        steve.die();
        save(null, "One", "", 0, true);
        save(null, "Two", "", 0, true);

        assertEquals(List.of("", "One"), stored().stream().map(Waypoint::name).toList());
        MutableComponent refusal = (MutableComponent) steve.actionBar.get(1);
        assertEquals("You can't have more than 1 waypoints", refusal.getString());
        assertEquals(ChatFormatting.RED.color, refusal.getStyle().color());
    }

    @Test
    void updateNeedsOwnerOrOpKeepsPositionAndABlankName() {
        save(null, "Home", "", 0, false);
        Waypoint home = stored().get(0);
        steve.moveTo(steve.m_9236_(), new Vec3(100, 70, 100));
        save(home.id(), " ", "roof", 0x55FF55, true);

        Waypoint edited = stored().get(0);
        assertEquals(home.withDetails("Home", "roof", 0x55FF55, true), edited);
        assertEquals("Steve shared the waypoint Home at 0 64 0", alex.chat.get(0).getString());

        WaypointService.add(alex, "Mine", "", BlockPos.containing(5, 64, 5), 0, false);
        Waypoint mine = stored().get(1);
        save(mine.id(), "Taken", "", 0, false);
        assertEquals("Mine", stored().get(1).name());
        steve.permissionLevel = 2;
        save(mine.id(), "Taken", "", 0, false);
        assertEquals("Taken", stored().get(1).name());
    }

    @Test
    void deathPinStaysPrivateWhenEdited() {
        steve.die();
        save(stored().get(0).id(), "", "", 0, true);
        assertFalse(stored().get(0).shared());
        assertEquals("Last Death", ClientWaypoints.displayName(ClientWaypoints.all().get(0)).getString());
    }

    @Test
    void deleteNeedsOwnerOrOpAndSyncsEveryone() {
        WaypointService.add(alex, "Mine", "", BlockPos.containing(5, 64, 5), 0, true);
        UUID id = stored().get(0).id();
        WaypointNetwork.CHANNEL.sendToServer(new DeleteWaypointPacket(id));
        assertEquals(1, stored().size());

        steve.permissionLevel = 2;
        WaypointNetwork.CHANNEL.sendToServer(new DeleteWaypointPacket(id));
        assertTrue(stored().isEmpty());
        assertTrue(lastSync(alex).isEmpty());
        assertTrue(ClientWaypoints.all().isEmpty());
    }

    @Test
    void privateWaypointsReachOnlyTheirOwnerAndAnnouncingCanBeTurnedOff() throws Exception {
        save(null, "Secret", "", 0, false);
        assertEquals(1, ClientWaypoints.all().size());
        assertTrue(lastSync(alex).isEmpty());
        assertTrue(alex.chat.isEmpty());

        restart("announceSharedWaypoints = false\n");
        save(null, "Open", "", 0, true);
        assertEquals(1, lastSync(alex).size());
        assertTrue(alex.chat.isEmpty());
    }

    @Test
    void deathLeavesOnePrivatePinSyncedToTheDeadOnly() throws Exception {
        steve.die();
        steve.moveTo(server.level("the_nether"), new Vec3(-10.5, 40, 20.5));
        int alexGot = alex.received.size();
        steve.die();

        Waypoint pin = stored().get(0);
        assertEquals(1, stored().size());
        assertEquals(new BlockPos(-11, 40, 20), pin.pos());
        assertEquals(server.level("the_nether").m_46472_(), pin.dimension());
        assertTrue(pin.death() && !pin.shared());
        assertEquals(List.of(pin), ClientWaypoints.all());
        assertEquals(alexGot, alex.received.size());

        restart("deathWaypoints = false\n");
        steve.die();
        assertTrue(stored().isEmpty());
    }

    @Test
    void joiningSyncsThePlayer() {
        save(null, "Open", "", 0, true);
        ServerPlayer zoe = server.join("Zoe", false);
        assertEquals(stored(), lastSync(zoe));
    }

    @Test
    void waypointsPersistAndBadEntriesAreDroppedOnLoad() {
        save(null, "B", "", 0, true);
        save(null, "A", "", 0x55FF55, false);
        List<Waypoint> before = stored();
        server.save();
        assertEquals(before, List.copyOf(WaypointStore.get(new MinecraftServer(game.resolve("world"))).all()));

        ListTag list = new ListTag();
        for (String broken : new String[] {"", "dimension", "id", "owner"}) {
            CompoundTag tag = before.get(0).withDetails("B", "", 0x123456, true).save();
            tag.m_128365_(broken, "Not A Dimension");
            list.add(tag);
        }
        CompoundTag data = new CompoundTag();
        data.m_128365_("waypoints", list);
        DimensionDataStorage.write(game.resolve("world3/data/sharedwaypoints.dat"), data);
        List<Waypoint> loaded = List.copyOf(WaypointStore.get(new MinecraftServer(game.resolve("world3"))).all());
        assertEquals(List.of(before.get(0)), loaded);
    }

    @Test
    void namesAreCutAndStringCapsHoldOnTheWire() {
        String name = "N".repeat(Waypoint.MAX_NAME);
        String note = "n".repeat(Waypoint.MAX_NOTE);
        save(null, name, note, 0, true);
        assertEquals(name, stored().get(0).name());
        assertEquals(note, stored().get(0).note());
        assertThrows(RuntimeException.class, () -> save(null, name + "N", "", 0, true));

        WaypointService.add(steve, "W".repeat(40), null, BlockPos.containing(0, 64, 0), 0, true);
        assertEquals("W".repeat(32), stored().get(1).name());
        assertEquals("", stored().get(1).note());
    }
}
