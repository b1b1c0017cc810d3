// Stand-in for Minecraft's LocalPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public final class_744 field_3913 = new class_744();
    public class_746(class_638 level, GameProfile profile) { super(level, profile); }
    public boolean method_7340() { return true; }
    // The movement step; moving the player is the host's work and not done here.
    public void method_6007() {
    }
}
