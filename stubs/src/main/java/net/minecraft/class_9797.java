// Stand-in for Minecraft's Portal.
package net.minecraft;

public interface class_9797 {
    int method_60772(class_3218 level, class_1297 entity);
}
