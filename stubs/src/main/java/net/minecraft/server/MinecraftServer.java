// Stand-in for Minecraft's MinecraftServer: game rules, players, two levels, commands and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;

import org.ladysnake.cca.api.v3.component.ComponentKey;

public class MinecraftServer {
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerList = new class_3324(this);
    public final List<class_3218> levels = List.of(new class_3218(this, "overworld"), new class_3218(this, "the_nether"));
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public MinecraftServer() {
        class_3065.register(dispatcher);
        CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, null, null));
    }
    public class_1928 method_3767() { return gameRules; }
    public class_3324 method_3760() { return playerList; }
    public class_3222 join(String name) {
        class_3222 player = new class_3222(this, levels.get(0), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        playerList.method_14570(new class_2535(), player, new class_8792());
        return player;
    }
    // Runs a command line as the console. A command error is printed and gives false.
    public boolean execute(String command) {
        try {
            dispatcher.execute(command, new class_2168(this));
            return true;
        } catch (CommandSyntaxException e) {
            System.out.println("/" + command + ": " + e.getMessage());
            return false;
        }
    }
    // Ticks each player: a portal that lets it through takes it to the other level, then its connection and its components tick.
    public void tick() {
        for (class_3222 player : List.copyOf(playerList.method_14571())) {
            if (!playerList.method_14571().contains(player)) { continue; }
            if (player.field_51994 != null && player.field_51994.method_60702(player.method_51469(), player, true)) {
                class_3218 destination = levels.get(player.level == levels.get(0) ? 1 : 0);
                player.level.players.remove(player);
                destination.players.add(player);
                player.level = destination;
                player.field_51994 = null;
            }
            player.field_13987.tick();
            ComponentKey.tick(player);
        }
    }
}
