/*
 * Carries one double length as a payload whose codec writes and reads that value, and whose type
 * is keyed by PlayerChains.LENGTH_SYNC_PACKET_ID.
 */
package dev.ryanhcode.playerchains.netcode;

import dev.ryanhcode.playerchains.PlayerChains;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record LengthSyncPayload(double length) implements class_8710 {

    /**
     * Encoding and decoding must stay symmetric: write emits the double that the buffer
     * constructor reads back.
     */
    public static final class_9139<class_2540, LengthSyncPayload> STREAM_CODEC = class_8710.method_56484(LengthSyncPayload::write, LengthSyncPayload::new);
    public static final class_8710.class_9154<LengthSyncPayload> TYPE = new class_8710.class_9154<>(PlayerChains.LENGTH_SYNC_PACKET_ID);

    private LengthSyncPayload(final class_2540 friendlyByteBuf) {
        this(friendlyByteBuf.readDouble());
    }

    private void write(final class_2540 friendlyByteBuf) {
        friendlyByteBuf.method_52940(this.length);
    }

    @Override
    public class_8710.class_9154<LengthSyncPayload> method_56479() {
        return TYPE;
    }
}
