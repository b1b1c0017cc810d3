// Stand-in for Minecraft's FriendlyByteBuf: bytes written, then read back in order.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_2540 {
    /**
     * Capacity is fixed at 1024 bytes, where Minecraft's buffer grows as it is written.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);
    private int readerIndex;
    public class_2540 method_52940(double value) {
        buffer.putDouble(value);
        return this;
    }
    public class_2540 method_53002(int value) {
        buffer.putInt(value);
        return this;
    }
    public double readDouble() {
        readerIndex += 8;
        return buffer.getDouble(readerIndex - 8);
    }
    public int readInt() {
        readerIndex += 4;
        return buffer.getInt(readerIndex - 4);
    }
}
