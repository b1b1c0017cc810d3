/*
 * When a player dies, starts the chain component's countdown from the RESPAWN_COOLDOWN_SECONDS
 * rule. The value is converted to the twentieth-second units that DeathScreenMixin divides back
 * out.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChains;
import dev.ryanhcode.playerchains.PlayerChainsComponents;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerMixin {

    @Inject(method = "die", at = @At("TAIL"))
    private void die(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        ChainComponent chain = PlayerChainsComponents.CHAIN.get(player);
        // For example, a rule value of 10 gives a countdown of 200, which DeathScreenMixin shows
        // as "Respawn cooldown: 10".
        chain.setCountdown(player.method_51469().method_64395().method_8356(PlayerChains.RESPAWN_COOLDOWN_SECONDS) * 20);
    }

}
