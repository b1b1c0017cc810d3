// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each server-to-client payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.*;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<class_2540, ? extends class_8710>> codecs = new HashMap<>();
    public static PayloadTypeRegistry playS2C() { return PLAY_S2C; }
    /**
     * Registering a type again silently replaces the earlier codec here, where Fabric API throws
     * IllegalArgumentException.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<class_2540, T> codec) { codecs.put(type, codec); }
    public Map<class_8710.class_9154<?>, class_9139<class_2540, ? extends class_8710>> codecs() { return codecs; }
}
