// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec,
// keeps it on the player's connection and hands it to the local client when it is the target.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

public class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().codecs().get(payload.method_56479());
        if (codec == null) { throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered"); }
        class_2540 buffer = new class_2540();
        codec.encode(buffer, payload);
        player.field_13987.sent.add(payload);
        class_310 client = class_310.method_1551();
        if (player.method_5667().equals(client.field_1724.method_5667())) { ClientPlayNetworking.receive(codec.decode(buffer), client); }
    }
}
