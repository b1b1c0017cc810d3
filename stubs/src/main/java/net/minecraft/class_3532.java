// Stand-in for Minecraft's Mth: the two maths helpers the mod calls.
package net.minecraft;

public class class_3532 {
    public static float method_48119(float value) { return (float) (1 / Math.sqrt(value)); }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
