// Stand-in for Minecraft's StreamCodec.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V> {
    void encode(B buffer, V value);
}
