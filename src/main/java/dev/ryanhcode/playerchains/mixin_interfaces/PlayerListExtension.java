/*
 * Exposes a single setter taking the boolean respawningOnePlayer flag for implementers.
 */
package dev.ryanhcode.playerchains.mixin_interfaces;

public interface PlayerListExtension {

    void sable$setRespawningOnePlayer(boolean respawningOnePlayer);

}
