// Stand-in for Minecraft's StreamMemberEncoder.
package net.minecraft;

public interface class_9143<B, T> {
    void encode(T value, B buffer);
}
