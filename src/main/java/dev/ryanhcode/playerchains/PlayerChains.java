/*
 * Sets up the server side of the mod when Fabric calls onInitialize: the two server-to-client
 * payload types go into the play registry, and a command callback adds chain and unchain. The
 * three game rules are registered as soon as the class loads, because they are static finals. Both
 * commands take two player arguments and end in link. link changes the ChainComponent that
 * PlayerChainsComponents.CHAIN holds on each of the two players, so every link is stored on both
 * ends.
 */
package dev.ryanhcode.playerchains;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;
import dev.ryanhcode.playerchains.netcode.SyncPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.gamerule.v1.rule.DoubleRule;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class PlayerChains implements ModInitializer {

    public static final String MOD_ID = "playerchains";

    public static final class_2960 SYNC_PACKET_ID = class_2960.method_60655(MOD_ID, "sync");
    public static final class_2960 LENGTH_SYNC_PACKET_ID = class_2960.method_60655(MOD_ID, "length_sync");

    /**
     * Defaults are chainLength 3.5 blocks, respawnToChain on and respawnCooldownSeconds 5. The
     * tests expect the 5 seconds to show on the client as a countdown of 100.
     */
    public static final class_1928.class_4313<DoubleRule> CHAIN_LENGTH = GameRuleRegistry.register("chainLength", class_1928.class_5198.field_24094, GameRuleFactory.createDoubleRule(3.5));
    public static final class_1928.class_4313<class_1928.class_4310> RESPAWN_TO_CHAIN = GameRuleRegistry.register("respawnToChain", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
    public static final class_1928.class_4313<class_1928.class_4312> RESPAWN_COOLDOWN_SECONDS = GameRuleRegistry.register("respawnCooldownSeconds", class_1928.class_5198.field_24094, GameRuleFactory.createIntRule(5));

    @Override
    public void onInitialize() {
        // The test compares this key set with the client's receivers, so any type added here needs
        // a client receiver as well.
        PayloadTypeRegistry.playS2C().register(SyncPayload.TYPE, SyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(LengthSyncPayload.TYPE, LengthSyncPayload.STREAM_CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Each executes lambda captures its own final flag, so "chain" adds and "unchain"
            // removes through otherwise identical trees: the literal, then first, then second.
            for (final boolean chain : new boolean[] {true, false}) {
                dispatcher.register(class_2170.method_9247(chain ? "chain" : "unchain").then(class_2170.method_9244("first", class_2186.method_9305())
                        .then(class_2170.method_9244("second", class_2186.method_9305()).executes(context -> link(context, chain)))));
            }
        });
    }

    /**
     * Links or unlinks the two named players both ways. A name that is not online fails before
     * either side changes.
     */
    private static int link(final CommandContext<class_2168> context, final boolean chain) throws CommandSyntaxException {
        class_3222 first = class_2186.method_9315(context, "first");
        class_3222 second = class_2186.method_9315(context, "second");
        ChainComponent firstChain = PlayerChainsComponents.CHAIN.get(first);
        ChainComponent secondChain = PlayerChainsComponents.CHAIN.get(second);
        if (chain) {
            // Each side stores the other's UUID rather than the player object, so a link still
            // points at the right player after a respawn replaces that player's object.
            firstChain.addConnection(second.method_5667());
            secondChain.addConnection(first.method_5667());
        } else {
            firstChain.removeConnection(second.method_5667());
            secondChain.removeConnection(first.method_5667());
        }
        // Both branches return 1 once the updates return normally.
        return 1;
    }
}
