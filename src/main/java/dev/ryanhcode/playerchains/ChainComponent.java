/*
 * Keeps, per player, the set of players chained to it plus a set of temporary links, stores both
 * with a countdown in component data, and syncs them through the component API. On ticks where
 * method_7340 holds, clientTick pulls the player, or its vehicle, toward linked players that are
 * farther away than the chain length. serverTick counts the countdown down, adds a temporary link
 * when no direct link passes method_5805 and drops temporary links when one does, and runs a
 * queued pass over the whole chain network. Questions about the whole network are answered by
 * breadth-first walks that fetch each reached player's ChainComponent and follow its links, with a
 * visited set so cycles end.
 */
package dev.ryanhcode.playerchains;

import dev.ryanhcode.playerchains.client.PlayerChainsClient;
import dev.ryanhcode.playerchains.mixin.ServerGamePacketListenerImplAccessor;
import dev.ryanhcode.playerchains.mixin.TagValueInputAccessor;
import dev.ryanhcode.playerchains.mixin_interfaces.PlayerListExtension;
import dev.ryanhcode.playerchains.netcode.SyncPayload;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;
import org.ladysnake.cca.api.v3.component.ComponentProvider;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ClientTickingComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

public class ChainComponent implements AutoSyncedComponent, ClientTickingComponent, ServerTickingComponent {

    private final class_1657 player;
    /**
     * Direct links, kept by UUID, so a linked player who is not loaded stays in the set but is
     * skipped wherever a lookup returns null.
     */
    private Set<UUID> connections = new ObjectOpenHashSet<>();
    /**
     * Links added by serverTick while no direct link passes method_5805; serverTick clears them
     * once one does, and prunes entries whose player is missing or fails method_5805.
     */
    private Set<UUID> temporaryConnections = new ObjectOpenHashSet<>();
    /**
     * Set by setTeleportAll and cleared at the end of the next serverTick, so repeated calls
     * before that tick cause only one pass.
     */
    private boolean tpAllQueue = false;

    /**
     * Pull per block of slack beyond the chain length, applied before the 0.1 per-tick cap in
     * clientTick.
     */
    public static final double IMPULSE_SCALING = .1;

    /**
     * Stored in component data and sent to the owning client through SyncPayload on every change
     * made via setCountdown; readData assigns it directly without sending.
     */
    private int countdown;

    public ChainComponent(final class_1657 player) {
        this.player = player;
    }

    @NotNull
    public static class_243 getCenter(final class_1657 player) {
        // Raises the position by half of method_17940 of method_5829; PlayerChainRenderer uses the
        // same offset for the far end of each chain, so the pull and the drawing aim at the same
        // point.
        return player.method_19538().method_1031(0, player.method_5829().method_17940() / 2, 0);
    }

    public void addConnection(final UUID other) {
        // Adding an id that is already present leaves the set unchanged but still syncs.
        this.connections.add(other);
        this.sync();
    }

    /**
     * The second call casts player to class_3222, so callers need player to be one; on any other
     * instance the cast throws ClassCastException.
     */
    private void sync() {
        PlayerChainsComponents.CHAIN.sync(this.player);
        PlayerChainsComponents.CHAIN.syncWith((class_3222) player, (ComponentProvider) player);
    }

    public void removeConnection(final UUID other) {
        this.connections.remove(other);
        this.sync();
    }

    @Override
    public void clientTick() {
        // Returns before any lookups unless method_7340 holds, so only that player's component
        // applies motion.
        if (!this.player.method_7340()) {
            return;
        }

        class_1937 level = this.player.method_37908();

        // Sums one pull per link, including temporary links and, where field_9236 holds, the
        // reverse temporary links that getConnections finds.
        class_243 resultingMotion = class_243.field_1353;
        Set<UUID> connections = this.getConnections();
        for (UUID uuid : connections) {
            class_1657 other = level.method_18470(uuid);
            if (other == null) {
                continue;
            }

            class_243 center = getCenter(this.player);
            class_243 otherCenter = getCenter(other);

            double sqrDistance = center.method_1025(otherCenter);
            double chainMaxLength = PlayerChainsClient.length;

            // Compares squared distances so that links still within their slack need no square
            // root.
            if (sqrDistance > (chainMaxLength * chainMaxLength)) {
                double distance = Math.sqrt(sqrDistance);
                // direction of the chain impulse
                class_243 diff = otherCenter.method_1020(center).method_1029();
                // Example: a chain length of 4 and a distance of 6 give (6 - 4) * 0.1 = 0.2 toward
                // the other player; several stretched links add up as vectors.
                resultingMotion = resultingMotion.method_1019(diff.method_1021((distance - chainMaxLength) * IMPULSE_SCALING));
            }
        }

        // Caps the summed pull at 0.1 and keeps its direction, so the 0.2 from the example above
        // is halved and many links cannot stack into a larger push.
        double cap = .1;
        if (resultingMotion.method_1033() > cap) {
            resultingMotion = resultingMotion.method_1029().method_1021(cap);
        }

        // Drops the vertical part and multiplies by 20; at the 0.1 cap a purely horizontal pull
        // gives 2.0, while 0.005 per tick gives 0.1 and is ignored on the ground.
        double horizontalVelocity = resultingMotion.method_18805(1, 0, 1).method_1021(20).method_1033();
        if (this.player.method_24828() && horizontalVelocity < .2) {
            // we are on the ground and the horizontal pull isn't strong enough to move us
            return;
        }

        // When method_5854 returns a vehicle, the pull goes to the vehicle instead of the rider.
        class_1297 applicationEntity = this.player;
        class_1297 vehicle = this.player.method_5854();
        if (vehicle != null) {
            applicationEntity = vehicle;
        }
        // Adds to the existing motion instead of replacing it.
        applicationEntity.method_18799(applicationEntity.method_18798().method_1019(resultingMotion));
    }

    @Override
    public void readData(final class_11368 valueInput) {
        // Clears both sets first so that links missing from the incoming data do not survive a
        // reload or a sync.
        this.connections.clear();
        this.temporaryConnections.clear();
        class_2487 tag = ((TagValueInputAccessor) valueInput).getInput();

        // Only the keys of each compound matter; each key must parse as a UUID, or UUID.fromString
        // throws IllegalArgumentException.
        for (final String key : tag.method_10562("Chains").get().method_10541()) {
            this.connections.add(UUID.fromString(key));
        }
        for (final String key : tag.method_10562("TemporaryChains").get().method_10541()) {
            this.temporaryConnections.add(UUID.fromString(key));
        }

        this.countdown = valueInput.method_71424("Countdown", 0);
    }

    @Override
    public void writeData(final class_11372 valueOutput) {
        // Each link becomes a key with the value true inside its own child, which matches the
        // key-only reading in readData.
        class_11372 chainsChild = valueOutput.method_71461("Chains");
        for (final UUID uuid : this.connections) {
            chainsChild.method_71472(uuid.toString(), true);
        }
        class_11372 tempChains = valueOutput.method_71461("TemporaryChains");
        for (final UUID uuid : this.temporaryConnections) {
            tempChains.method_71472(uuid.toString(), true);
        }

        valueOutput.method_71465("Countdown", this.countdown);
    }

    public Set<UUID> getConnections() {
        // Builds a fresh set on each call, so callers may change the result without touching the
        // stored links.
        Set<UUID> connections = new ObjectOpenHashSet<>();
        connections.addAll(this.connections);
        connections.addAll(this.temporaryConnections);

        if (this.player != null) {
            class_1937 level = this.player.method_37908();
            // Where field_9236 holds, links stored on the other end are also reported: a player is
            // included when its temporary set names this player, so a one-sided temporary link is
            // visible from both ends.
            if (level.field_9236) {
                // find the transitive closure
                Set<UUID> visited = new ObjectOpenHashSet<>();
                Deque<UUID> queue = new ArrayDeque<>();
                UUID rootUUID = this.player.method_7334().getId();
                visited.add(rootUUID);
                queue.add(rootUUID);

                // Walks only direct links outward from this player; an id whose player is not
                // found is dequeued without being expanded, so links beyond an unloaded player are
                // not reached.
                while (!queue.isEmpty()) {
                    UUID current = queue.poll();
                    class_1657 currentPlayer = level.method_18470(current);

                    if (currentPlayer == null) {
                        continue;
                    }
                    ChainComponent component = PlayerChainsComponents.CHAIN.get(currentPlayer);

                    // get neighbors
                    for (final UUID uuid : component.connections) {
                        if (!visited.contains(uuid)) {
                            visited.add(uuid);
                            queue.add(uuid);
                        }
                    }

                    // Skips the root and any player that fails method_5805 before checking for the
                    // reverse temporary link.
                    if (!currentPlayer.method_5667().equals(this.player.method_5667()) && currentPlayer.method_5805()) {
                        if (component.temporaryConnections.contains(this.player.method_7334().getId())) {
                            connections.add(currentPlayer.method_7334().getId());
                        }
                    }

                }
            }
        }

        return connections;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(final int countdown) {
        this.countdown = countdown;
        // Only a class_3222 has a client to send to; other instances just store the value.
        if (player instanceof class_3222) {
            ServerPlayNetworking.send((class_3222) this.player, new SyncPayload(countdown));
        }
    }

    @Override
    public void serverTick() {
        // Handles only a class_3222; for one, every tick first zeroes the above-ground tick count
        // through the accessor, then runs the steps below.
        if (!(this.player instanceof class_3222 serverPlayer)) {
            return;
        }

        ((ServerGamePacketListenerImplAccessor) serverPlayer.field_13987).setAboveGroundTickCount(0);

        // The death cooldown counts down one tick at a time; each value reaches the client.
        if (this.countdown > 0) {
            // Stops at zero, so a negative value set elsewhere is left unchanged here.
            this.setCountdown(this.countdown - 1);
        }

        class_3218 level = serverPlayer.method_51469();

        // Checks only direct links; a temporary link never counts as a live link.
        boolean anyDirectAlive = false;
        for (final UUID uuid : this.connections) {
            class_1657 currentPlayer = level.method_18470(uuid);
            if (currentPlayer != null && currentPlayer.method_5805()) {
                anyDirectAlive = true;
                break;
            }
        }

        // Found before stale temporary links are pruned below, so its walk through getConnections
        // may still pass through them.
        class_3222 firstAlive = this.firstAlive();

        // remove temporary connections if they are dead or missing
        Iterator<UUID> iter = this.temporaryConnections.iterator();
        while (iter.hasNext()) {
            UUID next = iter.next();
            class_1657 currentPlayer = level.method_18470(next);
            if (currentPlayer == null || !currentPlayer.method_5805()) {
                iter.remove();
                // Syncs once for each removed entry; removing through the iterator keeps the loop
                // valid while the set shrinks.
                this.sync();
            }
        }

        // A temporary link is added only while the set is empty, so this branch adds one id per
        // tick. Example: every direct link fails method_5805 and firstAlive finds B, so B is
        // added; once a direct link passes again, B is cleared.
        if (anyDirectAlive && !this.temporaryConnections.isEmpty()) {
            this.temporaryConnections.clear();
            this.sync();
        } else if (!anyDirectAlive && firstAlive != null && this.temporaryConnections.isEmpty()) {
            this.temporaryConnections.add(firstAlive.method_7334().getId());
            this.sync();
        }

        // Walks the whole network through getConnections, so temporary links are followed as well.
        if (this.tpAllQueue) {
            // find the transitive closure
            Set<UUID> visited = new ObjectOpenHashSet<>();
            Deque<UUID> queue = new ArrayDeque<>();
            UUID rootUUID = this.player.method_7334().getId();
            visited.add(rootUUID);
            queue.add(rootUUID);

            while (!queue.isEmpty()) {
                UUID current = queue.poll();
                class_3222 currentPlayer = level.method_8503().method_3760().method_14602(current);

                if (currentPlayer == null) {
                    continue;
                }
                ChainComponent component = PlayerChainsComponents.CHAIN.get(currentPlayer);

                // get neighbors
                for (final UUID uuid : component.getConnections()) {
                    if (!visited.contains(uuid)) {
                        visited.add(uuid);
                        queue.add(uuid);
                    }
                }

                // Works on the object held in the connection's field_14140, then stores the object
                // returned by method_14556 back there, so the connection refers to the new
                // instance.
                final class_3222 connectionPlayer = currentPlayer.field_13987.field_14140;
                if (!connectionPlayer.method_5667().equals(this.player.method_5667())) {
                    PlayerListExtension extension = (PlayerListExtension) connectionPlayer.method_5682().method_3760();
                    // The sable$setRespawningOnePlayer flag is set just around the method_14556
                    // call and cleared right after it, so it covers this one call only.
                    extension.sable$setRespawningOnePlayer(true);
                    final class_3222 newPlayer = connectionPlayer.method_5682().method_3760().method_14556(connectionPlayer, true, class_1297.class_5529.field_26998);
                    connectionPlayer.field_13987.field_14140 = newPlayer;
                    extension.sable$setRespawningOnePlayer(false);
                }
            }

            // Cleared after the pass, so each setTeleportAll request runs once.
            this.tpAllQueue = false;
        }
    }

    /**
     * Returns true when no other reachable player passes method_5805, including when this player
     * has no links at all; the walk stops at the first player that passes.
     */
    public boolean allChainedDead() {
        boolean anyAlive = false;

        // find the transitive closure
        Set<UUID> visited = new ObjectOpenHashSet<>();
        Deque<UUID> queue = new ArrayDeque<>();
        UUID rootUUID = this.player.method_7334().getId();
        visited.add(rootUUID);
        queue.add(rootUUID);

        while (!queue.isEmpty()) {
            UUID current = queue.poll();
            class_3222 currentPlayer = this.player.method_37908().method_8503().method_3760().method_14602(current);

            if (currentPlayer == null) {
                continue;
            }
            ChainComponent component = PlayerChainsComponents.CHAIN.get(currentPlayer);

            // get neighbors
            for (final UUID uuid : component.getConnections()) {
                if (!visited.contains(uuid)) {
                    visited.add(uuid);
                    queue.add(uuid);
                }
            }

            if (!currentPlayer.method_5667().equals(this.player.method_5667()) && currentPlayer.method_5805()) {
                anyAlive = true;
                break;
            }
        }

        return !anyAlive;
    }

    /**
     * Breadth-first order makes this the live player with the fewest links from the root, with
     * ties going to queue order; returns null when none is reachable.
     */
    public class_3222 firstAlive() {
        // find the transitive closure
        Set<UUID> visited = new ObjectOpenHashSet<>();
        Deque<UUID> queue = new ArrayDeque<>();
        UUID rootUUID = this.player.method_7334().getId();
        visited.add(rootUUID);
        queue.add(rootUUID);

        while (!queue.isEmpty()) {
            UUID current = queue.poll();
            class_3222 currentPlayer = this.player.method_37908().method_8503().method_3760().method_14602(current);

            if (currentPlayer == null) {
                continue;
            }
            ChainComponent component = PlayerChainsComponents.CHAIN.get(currentPlayer);

            // get neighbors
            for (final UUID uuid : component.getConnections()) {
                if (!visited.contains(uuid)) {
                    visited.add(uuid);
                    queue.add(uuid);
                }
            }

            if (!currentPlayer.method_5667().equals(this.player.method_5667()) && currentPlayer.method_5805()) {
                return currentPlayer;
            }
        }
        return null;
    }

    /**
     * Only queues the work; serverTick carries it out on its next run.
     */
    public void setTeleportAll() {
        this.tpAllQueue = true;
    }


}
