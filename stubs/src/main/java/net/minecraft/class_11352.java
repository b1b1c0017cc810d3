// Stand-in for Minecraft's TagValueInput: reads from a CompoundTag.
package net.minecraft;

public class class_11352 implements class_11368 {
    private final class_2487 field_60382;
    public class_11352(class_2487 input) { field_60382 = input; }
    public int method_71424(String key, int fallback) { return field_60382.get(key) instanceof Integer value ? value : fallback; }
}
