/*
 * Uses the Mixin @Accessor to expose a setter for aboveGroundTickCount on class_3244.
 */
package dev.ryanhcode.playerchains.mixin;

import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3244.class)
public interface ServerGamePacketListenerImplAccessor {

    @Accessor
    void setAboveGroundTickCount(int tickCount);

}
