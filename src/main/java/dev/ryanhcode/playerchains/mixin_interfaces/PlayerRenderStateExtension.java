/*
 * Lets implementers store a ChainComponent through the setter and return it from the getter.
 */
package dev.ryanhcode.playerchains.mixin_interfaces;

import dev.ryanhcode.playerchains.ChainComponent;

public interface PlayerRenderStateExtension {
    void sable$setChains(ChainComponent chains);

    ChainComponent sable$getChains();
}
