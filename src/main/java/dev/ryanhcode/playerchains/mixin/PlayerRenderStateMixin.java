/*
 * Adds a chain component slot to class_10055 render states. EntityRendererMixin fills it in
 * extractRenderState and reads it back in its render hook, so drawing uses the component captured
 * at extraction.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.mixin_interfaces.PlayerRenderStateExtension;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10055.class)
public class PlayerRenderStateMixin implements PlayerRenderStateExtension {

    @Unique
    private ChainComponent sable$chains;
    
    @Override
    public void sable$setChains(ChainComponent chains) {
        this.sable$chains = chains;
    }

    @Override
    public ChainComponent sable$getChains() {
        return this.sable$chains;
    }
}
