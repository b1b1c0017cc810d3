// Stand-in for Minecraft's RenderType: a named kind of buffer.
package net.minecraft;

public record class_1921(String name) {
    public static class_1921 method_23587() { return new class_1921("leash"); }
}
