// Stand-in for Minecraft's PlayerList: joining and respawning.
package net.minecraft;

import java.util.*;

import net.minecraft.server.MinecraftServer;

import org.ladysnake.cca.api.v3.component.ComponentKey;

public class class_3324 {
    private final class_29 field_14358 = new class_29();
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    public class_3324(MinecraftServer server) { this.server = server; }
    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID uuid) { return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null); }
    public class_3222 method_14566(String name) { return players.stream().filter(player -> player.method_7334().getName().equals(name)).findFirst().orElse(null); }
    /**
     * Only adds the player to the list and its level and gives it a listener; Minecraft's also
     * loads saved data and sends the join packets.
     */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 cookie) {
        players.add(player);
        player.level.players.add(player);
        player.field_13987 = new class_3244(player);
        class_310.method_1551().track(player);
    }
    public class_3222 method_14556(class_3222 player, boolean keepAllPlayerData, class_1297.class_5529 removalReason) {
        class_5454 transition = player.method_60590(!keepAllPlayerData, entity -> { });
        class_3222 respawned = new class_3222(server, transition.newLevel(), player.method_7334());
        respawned.position = transition.position();
        ComponentKey.copyForRespawn(player, respawned);
        players.set(players.indexOf(player), respawned);
        player.level.players.remove(player);
        respawned.level.players.add(respawned);
        respawned.field_13987 = player.field_13987;
        respawned.field_13987.field_14140 = respawned;
        return respawned;
    }
}
