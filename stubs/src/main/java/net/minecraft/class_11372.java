// Stand-in for Minecraft's ValueOutput.
package net.minecraft;

public interface class_11372 {
    class_11372 method_71461(String key);
    void method_71472(String key, boolean value);
    void method_71465(String key, int value);
}
