// Stand-in for Minecraft's TagValueOutput: writes into a CompoundTag.
package net.minecraft;

public class class_11362 implements class_11372 {
    public final class_2487 tag;
    public class_11362(class_2487 tag) { this.tag = tag; }
    public class_11372 method_71461(String key) {
        class_2487 child = new class_2487();
        tag.put(key, child);
        return new class_11362(child);
    }
    /**
     * This stores a Boolean object, where Minecraft's tag output writes a boolean as a byte tag.
     */
    public void method_71472(String key, boolean value) { tag.put(key, value); }
    public void method_71465(String key, int value) { tag.put(key, value); }
}
