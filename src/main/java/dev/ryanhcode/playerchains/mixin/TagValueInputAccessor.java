/*
 * Uses the Mixin @Accessor to expose a getter for the input field of class_11352.
 */
package dev.ryanhcode.playerchains.mixin;

import net.minecraft.class_11352;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_11352.class)
public interface TagValueInputAccessor {

    @Accessor
    class_2487 getInput();

}
