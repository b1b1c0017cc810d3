/*
 * After portal processing decides whether a player may teleport, forbids it unless every player
 * reachable through chain connections is also far enough into a portal. A breadth-first search
 * from the teleporting player walks the connections. Any reached player other than the root whose
 * portal process is missing or below the threshold ends the search and forces the result to false.
 * Non-player entities return before any search.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChainsComponents;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_9787;
import net.minecraft.class_9797;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9787.class)
public class PortalProcessorMixin {

    @Shadow private class_9797 field_51998;

    @Inject(method = "processPortalTeleportation", at = @At("RETURN"), cancellable = true)
    private void postOnProcessPortalTeleportation(class_3218 serverLevel, class_1297 entity, boolean canChangeDimensions, CallbackInfoReturnable<Boolean> cir) {
        class_1937 level = entity.method_37908();

        boolean anyOutOfPortal = false;

        if (!(entity instanceof class_1657 player)) {
            return;
        }

        // find all connected players and their chain components, check if any of them aren't in the portal
        Set<UUID> visited = new ObjectOpenHashSet<>();
        Deque<UUID> queue = new ArrayDeque<>();

        UUID rootUUID = player.method_7334().getId();
        // Marking the root visited before the loop stops back-links from queuing it again, and the
        // visited set stops cycles in the chain graph.
        visited.add(rootUUID);
        queue.add(rootUUID);
        
        while (!queue.isEmpty()) {
            UUID current = queue.poll();
            class_1657 currentPlayer = level.method_18470(current);
            // A player not found in this level is skipped, and its own connections are never
            // queued.
            if (currentPlayer == null) {
                continue;
            }

            ChainComponent component = PlayerChainsComponents.CHAIN.get(currentPlayer);
            
            for (UUID uuid : component.getConnections()) {
                if (!visited.contains(uuid)) {
                    visited.add(uuid);
                    queue.add(uuid);
                }
            }
            
            class_9787 process = currentPlayer.field_51994;

            if (currentPlayer != player) {
                // The threshold is field_51998's method_60772 for the teleporting entity, compared
                // with each partner's method_60708. A partner with no process counts as out of the
                // portal.
                if (process == null || process.method_60708() < field_51998.method_60772(serverLevel, entity)) {
                    anyOutOfPortal = true;
                    break;
                }
            }
        }
        
        if (anyOutOfPortal) {
            // Only ever overrides the result to false; a false result is never turned to true.
            cir.setReturnValue(false);
        }
    }

}
