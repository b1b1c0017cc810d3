// Stand-in for Minecraft's DeltaTracker: the partial tick of the frame.
package net.minecraft;

public class class_9779 {
    public float partialTick;
    public float method_60637(boolean runsNormally) { return partialTick; }
}
