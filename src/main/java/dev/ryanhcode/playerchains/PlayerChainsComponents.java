/*
 * Attaches a ChainComponent, built by its constructor, to every player through Cardinal Components
 * under the id playerchains:chain. CHAIN is the key the commands and tests use to reach a player's
 * component.
 */
package dev.ryanhcode.playerchains;

import net.minecraft.class_2960;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public class PlayerChainsComponents implements EntityComponentInitializer {

    public static final ComponentKey<ChainComponent> CHAIN = ComponentRegistry.getOrCreate(class_2960.method_60655(PlayerChains.MOD_ID, "chain"), ChainComponent.class);

    @Override
    public void registerEntityComponentFactories(final EntityComponentFactoryRegistry registry) {
        // Links and the countdown survive death: the respawned player gets a copy.
        registry.registerForPlayers(CHAIN, ChainComponent::new, RespawnCopyStrategy.ALWAYS_COPY);
    }
}
