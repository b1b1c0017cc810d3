// Stand-in for Minecraft's PlayerRenderState (LivingEntityRenderState's body rotation folded in).
package net.minecraft;

public class class_10055 extends class_10017 {
    public int field_53528;
    public float field_53446;
}
