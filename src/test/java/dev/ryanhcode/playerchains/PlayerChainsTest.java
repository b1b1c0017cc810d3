/*
 * JUnit tests for the mod, each run through InLauncher so that the mixins are applied. Every test
 * builds its own MinecraftServer and a class_310 client whose player joins under the given name,
 * and adds the other players with server.join. The tests drive play through commands and server or
 * client ticks, then check ChainComponent state on both sides. PlayerChainsClient.length is
 * static, so its value carries over from one test to the next.
 */
package dev.ryanhcode.playerchains;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.playerchains.client.PlayerChainsClient;
import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

@ExtendWith(InLauncher.class)
class PlayerChainsTest {

    /**
     * Takes Object so that one helper can read server players, the client's player and entities in
     * the client level.
     */
    static ChainComponent chain(Object player) {
        return PlayerChainsComponents.CHAIN.get(player);
    }

    @Test
    void startRunsEntrypointsAndAppliesEveryMixin() throws Exception {
        // There must be exactly these two payload types, and the client must have a receiver for
        // each.
        assertEquals(Set.of(LengthSyncPayload.TYPE, dev.ryanhcode.playerchains.netcode.SyncPayload.TYPE), PayloadTypeRegistry.playS2C().codecs().keySet());
        assertEquals(PayloadTypeRegistry.playS2C().codecs().keySet(), ClientPlayNetworking.receivers().keySet());
        assertEquals(5, new MinecraftServer().method_3767().method_8356(PlayerChains.RESPAWN_COOLDOWN_SECONDS));
        // Each entry is a class number and a mixin name. The check loads
        // net.minecraft.class_<number> through this class's loader, which is the launcher's, and
        // requires a declared method tagged @MixinMerged by a mixin whose name ends in that name,
        // with or without Mixin; "746 DoubleJump" therefore passes for DoubleJumpMixin.
        String targets = "418 DeathScreen, 746 DoubleJump, 897 EntityRenderer, 3065 GameRuleCommand, 3324 PlayerList, 10055 PlayerRenderState, "
            + "9787 PortalProcessor, 3244 ServerGamePacketListenerImplAccessor, 3222 ServerPlayer, 11352 TagValueInputAccessor";
        for (String target : targets.split(", ")) {
            String[] parts = target.split(" ");
            var methods = getClass().getClassLoader().loadClass("net.minecraft.class_" + parts[0]).getDeclaredMethods();
            assertTrue(Arrays.stream(methods).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)
                && method.getAnnotation(MixinMerged.class).mixin().matches(".*\\." + parts[1] + "(Mixin)?")), target);
        }
    }

    @Test
    void chainAndUnchainLinkBothWaysAndReachTheClient() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var a = server.method_3760().method_14566("A");
        var b = server.join("B");
        assertTrue(server.execute("chain A B"));
        // execute returns false for a failed command, and the links are left as they were.
        assertFalse(server.execute("chain A Nobody"));
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
        assertEquals(Set.of(a.method_5667()), chain(b).getConnections());
        // The client's copy already holds the link, with no tick in between.
        assertEquals(Set.of(b.method_5667()), chain(client.field_1724).getConnections());
        assertTrue(server.execute("unchain B A"));
        assertEquals(Set.of(), chain(a).getConnections());
        assertEquals(Set.of(), chain(b).getConnections());
    }

    @Test
    void deadLinksAreBridgedByTheNearestLivingChainedPlayer() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var a = server.method_3760().method_14566("A");
        var b = server.join("B");
        var c = server.join("C");
        var d = server.join("D");
        server.execute("chain A B");
        server.execute("chain B C");
        server.execute("chain C D");
        // The chain is A–B–C–D, so from A the first living player is the neighbour B.
        assertSame(b, chain(a).firstAlive());
        b.method_6078(new class_1282());
        // Right after B dies, before any tick, the search from A passes over B to C.
        assertSame(c, chain(a).firstAlive());
        server.tick();
        // After a tick, A's client copy holds dead B plus C, and the client's copy of C also lists
        // A. C's own server-side set still holds only B and D.
        assertEquals(Set.of(b.method_5667(), c.method_5667()), chain(client.field_1724).getConnections());
        assertEquals(Set.of(b.method_5667(), d.method_5667()), chain(c).getConnections());
        assertEquals(Set.of(b.method_5667(), d.method_5667(), a.method_5667()), chain(client.field_1687.method_18470(c.method_5667())).getConnections());
        // The respawn returns a new player object, so b is reassigned; the links carry over to it.
        b = server.method_3760().method_14556(b, false, class_1297.class_5529.field_26998);
        server.tick();
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
        b.method_6078(new class_1282());
        server.tick();
        // With B, C and D all dead there is nobody to bridge to, and after a tick A keeps only its
        // link to B.
        c.method_6078(new class_1282());
        d.method_6078(new class_1282());
        assertTrue(chain(a).allChainedDead());
        server.tick();
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
    }

    @Test
    void savedDataReplacesTheLinks() {
        var server = new MinecraftServer();
        new class_310(server, "A");
        var b = server.join("B");
        var c = server.join("C");
        server.execute("chain A B");
        // Saves B while it is linked only to A, then links B to C and reads the save back. Reading
        // replaces the set rather than merging, so only A remains.
        class_11362 saved = new class_11362(new class_2487());
        chain(b).writeData(saved);
        server.execute("chain B C");
        chain(b).readData(new class_11352(saved.tag));
        assertEquals(chain(b).getConnections(), Set.of(server.method_3760().method_14566("A").method_5667()));
    }

    @Test
    void pullTowardAPartnerIsCappedSkippedOnTheGroundAndGoesToTheVehicle() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var b = server.join("B");
        server.execute("chain A B");
        // A starts off the ground. B at 4 along z is 0.5 past the default length of 3.5, and the
        // expected pull of 0.05 is a tenth of that.
        b.method_5814(0, 0, 4);
        client.tick();
        assertEquals(0.05, client.field_1724.method_18798().field_1350, 1e-9);
        // At 10 away, which is 6.5 past the length, the pull stops at 0.1. Motion is zeroed first
        // so the earlier 0.05 doesn't add in.
        b.method_5814(-10, 0, 0);
        client.field_1724.method_18799(class_243.field_1353);
        client.tick();
        assertEquals(-0.1, client.field_1724.method_18798().field_1352, 1e-9);
        // While A rides, the pull goes into the vehicle's motion.
        var boat = new class_1297(client.field_1687, b.method_5667());
        client.field_1724.vehicle = boat;
        client.tick();
        assertEquals(-0.1, boat.method_18798().field_1352, 1e-9);
        client.field_1724.vehicle = null;
        // On the ground, 3.59 (0.09 past) leaves the motion unchanged, while 3.61 (0.11 past)
        // gives 0.011, again a tenth of the overshoot.
        server.method_3760().method_14566("A").onGround = true;
        b.method_5814(0, 0, 3.59);
        client.field_1724.method_18799(class_243.field_1353);
        client.tick();
        assertEquals(class_243.field_1353, client.field_1724.method_18798());
        b.method_5814(0, 0, 3.61);
        client.tick();
        assertEquals(0.011, client.field_1724.method_18798().field_1350, 1e-9);
    }

    @Test
    void aPlayerHangingInTheAirIsNotKickedForFlying() {
        // A, alone and off the ground for 100 ticks, stays in the player list.
        var server = new MinecraftServer();
        new class_310(server, "A");
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        assertEquals(1, server.method_3760().method_14571().size());
    }

    @Test
    void deathCooldownHoldsTheDeathScreenThenRespawnsAtTheChain() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var b = server.join("B");
        server.execute("chain A B");
        b.method_5814(5, 6, 7);
        server.method_3760().method_14566("A").method_6078(new class_1282());
        // After one client tick the cooldown of 5 seconds shows on the client as a countdown of
        // 100.
        client.tick();
        assertEquals(100, chain(client.field_1724).getCountdown());
        assertEquals(List.of("Respawn cooldown: 5"), client.render().drawn);
        // Pressing during the cooldown leaves A dead.
        client.screen.buttons().get(0).press();
        assertFalse(server.method_3760().method_14566("A").method_5805());
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        assertEquals(List.of("Respawn ready!"), client.render().drawn);
        // After 100 server ticks the second button's field_22763 is set.
        assertTrue(client.screen.buttons().get(1).field_22763);
        client.screen.buttons().get(0).press();
        // The next press respawns A at the very position object of B.
        assertSame(b.method_19538(), server.method_3760().method_14566("A").method_19538());
    }

    @Test
    void withTheRuleOffTheRespawnIsAtTheSpawnAndTheChainFollows() {
        var server = new MinecraftServer();
        new class_310(server, "A");
        var b = server.join("B");
        server.execute("chain A B");
        // With the rule off, A respawns at the first level's spawn. After one tick, B has been
        // replaced by a new player object placed at A's position.
        server.execute("gamerule respawnToChain false");
        b.method_5814(5, 6, 7);
        var a = server.method_3760().method_14556(server.method_3760().method_14566("A"), false, class_1297.class_5529.field_26998);
        assertSame(server.levels.get(0).spawn, a.method_19538());
        server.tick();
        var newB = server.method_3760().method_14566("B");
        assertNotSame(b, newB);
        assertSame(newB, newB.field_13987.field_14140);
        assertSame(a.method_19538(), newB.method_19538());
    }

    @Test
    void chainLengthRuleReachesEveryClientAndLateJoiners() {
        var server = new MinecraftServer();
        new class_310(server, "A");
        var b = server.join("B");
        // B was sent 3.5 on joining and 5 on the change. The cooldown rule sends nothing, and a
        // later joiner gets only the current 5.
        assertTrue(server.execute("gamerule chainLength 5"));
        assertEquals(5.0, PlayerChainsClient.length);
        assertEquals(List.of(new LengthSyncPayload(3.5), new LengthSyncPayload(5)), b.field_13987.sent);
        assertTrue(server.execute("gamerule respawnCooldownSeconds 2"));
        assertEquals(2, server.method_3767().method_8356(PlayerChains.RESPAWN_COOLDOWN_SECONDS));
        assertEquals(2, b.field_13987.sent.size());
        assertEquals(List.of(new LengthSyncPayload(5)), server.join("C").field_13987.sent);
        // A non-number is refused, and neither the server value nor the client's length changes.
        assertFalse(server.execute("gamerule chainLength abc"));
        assertEquals(5.0, server.method_3767().method_20746(PlayerChains.CHAIN_LENGTH).get());
        assertEquals(5.0, PlayerChainsClient.length);
    }

    @Test
    void aPortalWaitsForTheWholeChain() {
        var server = new MinecraftServer();
        new class_310(server, "A");
        var a = server.method_3760().method_14566("A");
        var b = server.join("B");
        var c = server.join("C");
        server.execute("chain A B");
        // A, linked to B, and the unlinked C enter the same portal. C crosses within 4 ticks while
        // A waits. After B enters, A still waits one tick later, and both have crossed two ticks
        // after that.
        class_9797 portal = (level, entity) -> 2;
        a.field_51994 = new class_9787(portal);
        c.field_51994 = new class_9787(portal);
        for (int i = 0; i < 4; i++) {
            server.tick();
        }
        assertSame(server.levels.get(0), a.method_51469());
        assertSame(server.levels.get(1), c.method_51469());
        b.field_51994 = new class_9787(portal);
        server.tick();
        assertSame(server.levels.get(0), a.method_51469());
        server.tick();
        server.tick();
        assertSame(server.levels.get(1), a.method_51469());
        assertSame(server.levels.get(1), b.method_51469());
    }

    /**
     * Zeroes the motion, sets the jump key for this tick and runs a client tick. An upward motion
     * of 0.42 or more counts as a jump.
     */
    static boolean jumps(Object client, boolean jumpKey) {
        class_746 player = ((class_310) client).field_1724;
        player.method_18799(class_243.field_1353);
        player.field_3913.field_54155 = new class_10185(jumpKey);
        ((class_310) client).tick();
        return player.method_18798().field_1351 >= 0.42;
    }

    @Test
    void doubleJumpOncePerPressWhileHangingBelowAPartner() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var b = server.join("B");
        server.execute("chain A B");
        b.method_5814(0, 5, 0);
        // With B 5 above, a first press jumps, but the same key held on the next tick doesn't.
        assertTrue(jumps(client, true));
        assertFalse(jumps(client, true));
        client.field_1724.method_31549().field_7479 = true;
        // Each blocked case releases the key and then presses it, so a fresh press is tried. It
        // must fail with field_7479 set, with the glider item in slot field_6174, on the ground,
        // and with B only 2 above.
        assertFalse(jumps(client, false) || jumps(client, true));
        client.field_1724.method_31549().field_7479 = false;
        var glider = new class_1799();
        glider.components.put(class_9334.field_54197, true);
        glider.components.put(class_9334.field_54196, new class_10192(class_1304.field_6174));
        client.field_1724.equipment.put(class_1304.field_6174, glider);
        assertFalse(jumps(client, false) || jumps(client, true));
        client.field_1724.equipment.clear();
        server.method_3760().method_14566("A").onGround = true;
        assertFalse(jumps(client, false) || jumps(client, true));
        server.method_3760().method_14566("A").onGround = false;
        b.method_5814(0, 2, 0);
        assertFalse(jumps(client, false) || jumps(client, true));
    }

    @Test
    void aFrameDrawsEachLinkFromBothEnds() {
        var server = new MinecraftServer();
        var client = new class_310(server, "A");
        var b = server.join("B");
        b.method_5814(4, 0, 0);
        client.tick();
        client.render();
        var vertices = client.method_22940().method_23000().getBuffer(class_1921.method_23587()).vertices;
        assertEquals(0, vertices.size());
        server.execute("chain A B");
        client.render();
        vertices = client.method_22940().method_23000().getBuffer(class_1921.method_23587()).vertices;
        // One link gives 200 vertices. The samples at 0 and 48 run from x 0 to 4, and those at 100
        // and 148 run from 4 back to 0, all near height 0.9.
        assertEquals(200, vertices.size());
        float[][] ends = {vertices.get(0), vertices.get(48), vertices.get(100), vertices.get(148)};
        float[] expectedX = {0, 4, 4, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(expectedX[i], ends[i][0], 0.02);
            assertEquals(0.9, ends[i][1], 0.03);
        }
    }
}
