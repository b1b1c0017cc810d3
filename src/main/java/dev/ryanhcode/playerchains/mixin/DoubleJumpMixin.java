/*
 * Lets the local player jump in mid-air while hanging on a chain. At the head of each aiStep it
 * looks for a fresh press of the jump input. If canPerformJump finds a connected player far enough
 * away and well above, it calls method_6043 on the player. The distance tests use the static
 * length that PlayerChainsClient receives from the server, so they follow the chain-length rule.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChainsComponents;
import dev.ryanhcode.playerchains.client.PlayerChainsClient;

import java.util.UUID;

import net.minecraft.class_10192;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_746;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class DoubleJumpMixin {

    @Unique
    private boolean playerchains$jumpingLastTick = false;

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void playerchains$tickMovement(final CallbackInfo info) {
        final class_746 player = (class_746)(Object)this;

        // Every condition must hold in the same tick. Because of the jumpingLastTick test, the
        // input must go from released to pressed, so keeping it held fires nothing after the first
        // tick.
        if (!player.method_24828() && !player.method_6101() && !this.playerchains$jumpingLastTick &&
                player.field_3913.field_54155.comp_3163() &&
                !player.method_31549().field_7479 &&
                this.canPerformJump(player)) {
            player.method_6043();
        }

        // Updated every tick after the check, even when no jump happens, so the next tick compares
        // against this tick's input.
        this.playerchains$jumpingLastTick = player.field_3913.field_54155.comp_3163();
    }

    @Unique
    private boolean couldFly(class_746 player) {
        class_1799 chestItemStack = player.method_6118(class_1304.field_6174);
        // Returns false without component field_54197. Otherwise it returns true only if
        // field_54196 is present and method_63692 is false.
        if (!chestItemStack.method_57826(class_9334.field_54197)) {
            return false;
        } else {
            class_10192 chestEquippable = chestItemStack.method_58694(class_9334.field_54196);
            return chestEquippable != null && !chestItemStack.method_63692();
        }
    }

    @Unique
    private boolean canPerformJump(class_746 player) {
        class_1937 level = player.method_37908();
        ChainComponent chainComponent = PlayerChainsComponents.CHAIN.get(player);

        boolean canDoubleJump = false;
        
        double maxLen = PlayerChainsClient.length;
        
        // Stops at the first connection that passes both tests. Connections the level lookup
        // cannot find are skipped, so an empty or unloaded set never allows the jump.
        for (UUID uuid : chainComponent.getConnections()) {
            final class_1657 other = level.method_18470(uuid);

            if (other == null) {
                continue;
            }

            // Check for distance
            boolean farEnough = other.method_5829().method_1005().method_1022(player.method_5829().method_1005()) > maxLen + 0.1;
            
            // Check that the player hangs well below the other player
            boolean below = player.method_23318() < other.method_23318() - maxLen * 0.8;
            
            if (farEnough && below) {
                canDoubleJump = true;
                break;
            }
        }

        // A passing chain test only makes the jump possible; couldFly or any of the four player
        // checks can still veto it.
        return canDoubleJump &&
                !this.couldFly(player) &&
                !player.method_6128() &&
                !player.method_5765() &&
                !player.method_5799() &&
                !player.method_6059(class_1294.field_5902);
    }
}
