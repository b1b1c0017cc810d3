package dev.ryanhcode.playerchains;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.playerchains.client.PlayerChainsClient;
import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;

import java.lang.reflect.Method;
import java.util.Arrays;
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

    static ChainComponent chain(Object player) {
        return PlayerChainsComponents.CHAIN.get(player);
    }

    @Test
    void startRunsEntrypointsAndAppliesEveryMixin() throws Exception {
        assertEquals(Set.of(LengthSyncPayload.TYPE, dev.ryanhcode.playerchains.netcode.SyncPayload.TYPE), PayloadTypeRegistry.playS2C().codecs().keySet());
        assertEquals(PayloadTypeRegistry.playS2C().codecs().keySet(), ClientPlayNetworking.receivers().keySet());
        assertEquals(5, new MinecraftServer().method_3767().method_8356(PlayerChains.RESPAWN_COOLDOWN_SECONDS));
        String[][] targets = {{"class_418", "DeathScreenMixin"}, {"class_746", "DoubleJumpMixin"}, {"class_897", "EntityRendererMixin"},
            {"class_3065", "GameRuleCommandMixin"}, {"class_3324", "PlayerListMixin"}, {"class_10055", "PlayerRenderStateMixin"},
            {"class_9787", "PortalProcessorMixin"}, {"class_3244", "ServerGamePacketListenerImplAccessor"}, {"class_3222", "ServerPlayerMixin"},
            {"class_11352", "TagValueInputAccessor"}};
        for (String[] target : targets) {
            Method[] methods = getClass().getClassLoader().loadClass("net.minecraft." + target[0]).getDeclaredMethods();
            assertTrue(Arrays.stream(methods).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class) && method.getAnnotation(MixinMerged.class).mixin().endsWith("." + target[1])), target[1]);
        }
    }

    @Test
    void chainAndUnchainLinkBothWaysAndReachTheClient() {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310(server, "A");
        class_3222 a = server.method_3760().method_14566("A");
        class_3222 b = server.join("B");
        assertTrue(server.execute("chain A B"));
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
        assertEquals(Set.of(a.method_5667()), chain(b).getConnections());
        assertEquals(Set.of(b.method_5667()), chain(client.field_1724).getConnections());
        assertFalse(server.execute("chain A Nobody"));
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
        assertTrue(server.execute("unchain B A"));
        assertEquals(Set.of(), chain(a).getConnections());
        assertEquals(Set.of(), chain(b).getConnections());
        assertEquals(Set.of(), chain(client.field_1724).getConnections());
    }

    @Test
    void deadLinksAreBridgedByTheNearestLivingChainedPlayer() {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310(server, "A");
        class_3222 a = server.method_3760().method_14566("A");
        class_3222 b = server.join("B");
        class_3222 c = server.join("C");
        server.execute("chain A B");
        server.execute("chain B C");
        assertSame(b, chain(a).firstAlive());
        b.method_6078(new class_1282());
        assertSame(c, chain(a).firstAlive());
        server.tick();
        assertEquals(Set.of(b.method_5667(), c.method_5667()), chain(client.field_1724).getConnections());
        b = server.method_3760().method_14556(b, false, class_1297.class_5529.field_26998);
        server.tick();
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
        b.method_6078(new class_1282());
        server.tick();
        c.method_6078(new class_1282());
        assertFalse(chain(a).getConnections().isEmpty());
        assertTrue(chain(a).allChainedDead());
        server.tick();
        assertEquals(Set.of(b.method_5667()), chain(a).getConnections());
    }

    @Test
    void theClientAddsTheReverseSideOfATemporaryLink() {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310(server, "A");
        class_3222 b = server.join("B");
        class_3222 c = server.join("C");
        class_3222 d = server.join("D");
        server.execute("chain A B");
        server.execute("chain B C");
        server.execute("chain C D");
        b.method_6078(new class_1282());
        server.tick();
        assertEquals(Set.of(b.method_5667(), d.method_5667()), chain(c).getConnections());
        assertEquals(Set.of(b.method_5667(), d.method_5667(), client.field_1724.method_5667()), chain(client.field_1687.method_18470(c.method_5667())).getConnections());
    }

    @Test
    void savedDataReplacesTheLinks() {
        MinecraftServer server = new MinecraftServer();
        new class_310(server, "A");
        class_3222 b = server.join("B");
        class_3222 c = server.join("C");
        server.execute("chain A B");
        class_11362 saved = new class_11362(new class_2487());
        chain(b).writeData(saved);
        server.execute("chain B C");
        chain(b).readData(new class_11352(saved.tag));
        assertEquals(chain(b).getConnections(), Set.of(server.method_3760().method_14566("A").method_5667()));
    }

    @Test
    void pullTowardAPartnerIsCappedAndGoesToTheVehicle() {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310(server, "A");
        class_3222 b = server.join("B");
        server.execute("chain A B");
        b.method_5814(0, 0, 4);
        client.tick();
        assertEquals(0.05, client.field_1724.method_18798().field_1350, 1e-9);
        b.method_5814(-10, 0, 0);
        client.field_1724.method_18799(class_243.field_1353);
        client.tick();
        assertEquals(-0.1, client.field_1724.method_18798().field_1352, 1e-9);
        class_1297 boat = new class_1297(client.field_1687, java.util.UUID.randomUUID());
        client.field_1724.vehicle = boat;
        client.tick();
        assertEquals(-0.1, boat.method_18798().field_1352, 1e-9);
    }

    @Test
    void aGroundedPlayerIgnoresAWeakPull() {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310(server, "A");
        class_3222 b = server.join("B");
        server.execute("chain A B");
        server.method_3760().method_14566("A").onGround = true;
        b.method_5814(0, 0, 3.59);
        client.tick();
        assertEquals(class_243.field_1353, client.field_1724.method_18798());
        b.method_5814(0, 0, 3.61);
        client.tick();
        assertEquals(0.011, client.field_1724.method_18798().field_1350, 1e-9);
    }

    @Test
    void aPlayerHangingOnAChainIsNotKickedForFlying() {
        MinecraftServer server = new MinecraftServer();
        new class_310(server, "A");
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        assertEquals(1, server.method_3760().method_14571().size());
    }
}
