// Stand-in for Fabric API's ClientPlayNetworking: the client's receiver of each payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.minecraft.*;

public class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /**
     * Fabric's version returns false and keeps the existing handler when the type already has one.
     * This put replaces it silently and returns nothing.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) { RECEIVERS.put(type, handler); }
    public static Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers() { return RECEIVERS; }
    public static <T extends class_8710> void receive(T payload, class_310 client) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) { handler.receive(payload, () -> client); }
    }
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
    /**
     * Fabric's Context also gives the player and a response sender; this one gives only the
     * client.
     */
    public interface Context {
        class_310 client();
    }
}
