// Stand-in for Minecraft's AABB: an axis-aligned box between two corners.
package net.minecraft;

public record class_238(class_243 min, class_243 max) {
    public double method_17940() { return max.field_1351 - min.field_1351; }
    public class_243 method_1005() { return min.method_1019(max).method_1021(0.5); }
}
