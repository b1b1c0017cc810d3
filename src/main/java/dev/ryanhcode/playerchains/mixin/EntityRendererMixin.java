package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.PlayerChainRenderer;
import dev.ryanhcode.playerchains.PlayerChainsComponents;
import dev.ryanhcode.playerchains.mixin_interfaces.PlayerRenderStateExtension;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class EntityRendererMixin {

    /**
     * Runs before every entity render. Only player render states draw chains, and they use the
     * component stored by PlayerRenderStateMixin at extraction.
     */
    @Inject(method = "render", at = @At("HEAD"))
    public void render(class_10017 entityRenderState, class_4587 poseStack, class_4597 multiBufferSource, int packedLight, CallbackInfo ci) {
        if (entityRenderState instanceof class_10055 renderState) {
            PlayerChainRenderer.renderConnections(poseStack, renderState, ((PlayerRenderStateExtension) renderState).sable$getChains());
        }
    }

    /**
     * Stores the player's chain component on its render state for the render above.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    public void extractRenderState(class_1297 entity, class_10017 entityRenderState, float partialTick, CallbackInfo ci) {
        if (entity instanceof class_1657 player && entityRenderState instanceof class_10055 renderState) {
            ((PlayerRenderStateExtension) renderState).sable$setChains(PlayerChainsComponents.CHAIN.get(player));
        }
    }
}
