/*
 * After the setRule command handler finishes, checks whether the changed rule is CHAIN_LENGTH. If
 * so, sends its value as a LengthSyncPayload to every player in the server's player list, where
 * PlayerChainsClient stores it for the double-jump distance checks.
 */
package dev.ryanhcode.playerchains.mixin;

import com.mojang.brigadier.context.CommandContext;

import dev.ryanhcode.playerchains.PlayerChains;
import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_3065;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3065.class)
public class GameRuleCommandMixin {

    /**
     * Injecting at TAIL means the rule is already updated, so reading CHAIN_LENGTH back from the
     * server gives the new value. Other rules pass through untouched.
     */
    @Inject(method = "setRule", at = @At("TAIL"))
    private static void sable$setGameRule(CommandContext<class_2168> commandContext, class_1928.class_4313<?> key, CallbackInfoReturnable<Integer> cir) {
        if (key.equals(PlayerChains.CHAIN_LENGTH)) {
            final class_2168 source = commandContext.getSource();
            final MinecraftServer server = source.method_9211();
            for (class_3222 player : server.method_3760().method_14571()) {
                ServerPlayNetworking.send(player, new LengthSyncPayload(server.method_3767().method_20746(PlayerChains.CHAIN_LENGTH).get()));
            }
        }
    }

}
