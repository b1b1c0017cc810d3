/*
 * Carries one int cooldown as a payload, encoded by write and decoded by the buffer constructor,
 * typed by PlayerChains.SYNC_PACKET_ID.
 */
package dev.ryanhcode.playerchains.netcode;

import dev.ryanhcode.playerchains.PlayerChains;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SyncPayload(int cooldown) implements class_8710 {

    public static final class_9139<class_2540, SyncPayload> STREAM_CODEC = class_8710.method_56484(SyncPayload::write, SyncPayload::new);
    public static final class_8710.class_9154<SyncPayload> TYPE = new class_8710.class_9154<>(PlayerChains.SYNC_PACKET_ID);

    /**
     * Must read exactly what write emits, one int, or decoding falls out of step.
     */
    private SyncPayload(final class_2540 friendlyByteBuf) {
        this(friendlyByteBuf.readInt());
    }

    private void write(final class_2540 friendlyByteBuf) {
        friendlyByteBuf.method_53002(this.cooldown);
    }

    @Override
    public class_8710.class_9154<SyncPayload> method_56479() {
        return TYPE;
    }
}
