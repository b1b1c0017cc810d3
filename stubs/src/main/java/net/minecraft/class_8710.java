// Stand-in for Minecraft's CustomPacketPayload and its Type.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();
    static <B, T extends class_8710> class_9139<B, T> method_56484(class_9143<B, T> encoder, class_9141<B, T> decoder) {
        return new class_9139<>() {
            public void encode(B buffer, T value) { encoder.encode(value, buffer); }
            public T decode(B buffer) { return decoder.decode(buffer); }
        };
    }
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
