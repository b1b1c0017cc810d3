/*
 * Changes where respawning players appear and keeps clients told of the chain length. The redirect
 * replaces the respawn-position lookup inside respawn: when RESPAWN_TO_CHAIN is on, or the static
 * inTeleport flag is set, a player with a live chained partner goes to that partner's level and
 * position. After respawn, unless inTeleport is set, a player with no live partner or with the
 * rule off gets setTeleportAll. Newly placed players receive the current CHAIN_LENGTH.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChains;
import dev.ryanhcode.playerchains.PlayerChainsComponents;
import dev.ryanhcode.playerchains.mixin_interfaces.PlayerListExtension;
import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_29;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5454;
import net.minecraft.class_8792;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3324.class)
public class PlayerListMixin implements PlayerListExtension {

    /**
     * Static, so there is one flag for all instances, set through sable$setRespawningOnePlayer.
     * While it is true, respawns go to a live partner even with RESPAWN_TO_CHAIN off, and the
     * return hook exits early.
     */
    @Unique
    private static boolean inTeleport = false;

    @Unique
    private static final class_243 recursionPosition = null;

    @Unique
    private static final class_3218 recursionLevel = null;

    @Shadow @Final private class_29 field_14358;

    @Redirect(method = "respawn", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerPlayer;findRespawnPositionAndUseSpawnBlock(ZLnet/minecraft/world/level/portal/TeleportTransition$PostTeleportTransition;)Lnet/minecraft/world/level/portal/TeleportTransition;"
    ))
    public class_5454 playerchains$respawnPosition(final class_3222 player, boolean alive, class_5454.class_9823 postDimensionTransition) {
        ChainComponent chain = PlayerChainsComponents.CHAIN.get(player);
        class_3222 anyAliveConnected = chain.firstAlive();
        
        boolean respawnToChain = player.method_51469().method_64395().method_8355(PlayerChains.RESPAWN_TO_CHAIN);

        if ((respawnToChain || inTeleport) && anyAliveConnected != null) {
            // Places the player at the first live partner's level and exact position, with 0f for
            // both float arguments.
            return new class_5454(anyAliveConnected.method_51469(), anyAliveConnected.method_19538(), class_243.field_1353, 0f, 0f, postDimensionTransition);
        }

        // Falls back to the replaced call, so with no live partner, or with the rule and flag both
        // off, the usual lookup runs unchanged.
        return player.method_60590(alive, postDimensionTransition);
    }

    @Inject(method = "respawn", at = @At(value = "RETURN"))
    public void respawn(class_3222 serverPlayer, boolean keepAllPlayerData, class_1297.class_5529 removalReason, CallbackInfoReturnable<class_3222> cir) {
        if (inTeleport) {
            return;
        }

        // Works on the player object that respawn returns, not on the serverPlayer argument.
        class_3222 player = cir.getReturnValue();

        ChainComponent chain = PlayerChainsComponents.CHAIN.get(player);
        
        // For example, with RESPAWN_TO_CHAIN on and a partner alive, nothing happens. With the
        // rule off, or with no partner alive, setTeleportAll is called.
        if (chain.firstAlive() == null || !player.method_51469().method_64395().method_8355(PlayerChains.RESPAWN_TO_CHAIN)) {
            chain.setTeleportAll();
        }
    }

    @Inject(method = "placeNewPlayer", at = @At("TAIL"))
    private void sable$placeNewPlayer(class_2535 connection, class_3222 serverPlayer, class_8792 commonListenerCookie, CallbackInfo ci) {
        // Sent to each joining player, so its client's length matches the rule instead of the
        // default in PlayerChainsClient.
        ServerPlayNetworking.send(serverPlayer, new LengthSyncPayload(serverPlayer.method_51469().method_64395().method_20746(PlayerChains.CHAIN_LENGTH).get()));
    }

    @Override
    public void sable$setRespawningOnePlayer(boolean respawningOnePlayer) {
        PlayerListMixin.inTeleport = respawningOnePlayer;
    }
}
