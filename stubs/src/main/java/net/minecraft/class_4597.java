// Stand-in for Minecraft's MultiBufferSource and its BufferSource: one recording buffer per type.
package net.minecraft;

import java.util.*;

public interface class_4597 {
    class_4588 getBuffer(class_1921 renderType);
    class class_4598 implements class_4597 {
        final Map<class_1921, class_4588> buffers = new HashMap<>();
        public class_4588 getBuffer(class_1921 renderType) { return buffers.computeIfAbsent(renderType, type -> new class_4588()); }
    }
}
