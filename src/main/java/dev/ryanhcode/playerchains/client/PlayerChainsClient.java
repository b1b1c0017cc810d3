/*
 * Registers two client receivers. Each hands its work to the client through execute, so state
 * changes run on the client's thread and not the network thread. Sync payloads copy the server's
 * cooldown into the local player's chain component. Length payloads overwrite the shared static
 * length that DoubleJumpMixin reads.
 */
package dev.ryanhcode.playerchains.client;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChainsComponents;
import dev.ryanhcode.playerchains.netcode.LengthSyncPayload;
import dev.ryanhcode.playerchains.netcode.SyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class PlayerChainsClient implements ClientModInitializer {

    /**
     * Default chain length, used until a length payload replaces it.
     */
    public static double length = 3.5d;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(SyncPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            ChainComponent chains = PlayerChainsComponents.CHAIN.get(class_310.method_1551().field_1724);
            chains.setCountdown(payload.cooldown());
        }));

        ClientPlayNetworking.registerGlobalReceiver(LengthSyncPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            length = payload.length();
        }));
    }
}
