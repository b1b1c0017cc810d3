// Stand-in for Minecraft's PoseStack: a stack of joml pose matrices.
package net.minecraft;

import java.util.*;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>();
    public class_4587() { poses.push(new class_4665(new Matrix4f())); }
    public void method_22903() { poses.push(new class_4665(new Matrix4f(method_23760().method_23761()))); }
    public void method_22909() { poses.pop(); }
    public void method_22904(double x, double y, double z) { method_23760().method_23761().translate((float) x, (float) y, (float) z); }
    public class_4665 method_23760() { return poses.peek(); }
    /**
     * Holds no normal matrix, unlike Minecraft's Pose.
     */
    public record class_4665(Matrix4f method_23761) {
    }
}
