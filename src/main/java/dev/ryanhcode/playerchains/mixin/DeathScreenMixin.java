/*
 * Before each render of the class_418 screen, reads the local player's chain countdown and
 * rewrites the shadowed title text each frame. It also sets field_22763 on the first entry of
 * field_33809 and on field_41684 to whether the countdown has reached zero.
 */
package dev.ryanhcode.playerchains.mixin;

import dev.ryanhcode.playerchains.ChainComponent;
import dev.ryanhcode.playerchains.PlayerChainsComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_418;
import net.minecraft.class_4185;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public class DeathScreenMixin {

    @Shadow private class_2561 field_26537;

    @Shadow @Final private List<class_4185> field_33809;

    @Shadow @Nullable
    private class_4185 field_41684;

    @Inject(method = "render", at = @At("HEAD"))
    private void render(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        ChainComponent chain = PlayerChainsComponents.CHAIN.get(class_310.method_1551().field_1724);

        // The countdown is in twentieths of a second. For example, 105 gives 5.25 and the text
        // "Respawn cooldown: 5". %.0f rounds, so 8 gives 0.4 and shows "Respawn cooldown: 0" while
        // both flags stay false.
        double secondsLeft = chain.getCountdown() / 20.0;
        this.field_26537 = class_2561.method_43470(String.format("Respawn cooldown: %.0f", secondsLeft)).method_27692(class_124.field_1068);
        // Both flags use the same test as the text below, so all three change on the same frame,
        // once the countdown is zero or less.
        this.field_33809.get(0).field_22763 = secondsLeft <= 0;
        this.field_41684.field_22763 = secondsLeft <= 0;
        if (secondsLeft <= 0) {
            this.field_26537 = class_2561.method_43470("Respawn ready!").method_27692(class_124.field_1068);
        }
    }
}
