// Stand-in for Minecraft's client: one local player, a client level holding a copy of every
// server player, ticks and frames.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

import org.ladysnake.cca.api.v3.component.ComponentKey;

public class class_310 {
    private static class_310 instance;
    private final MinecraftServer server;
    private final String name;
    public final class_638 field_1687 = new class_638();
    public class_746 field_1724;
    public class_418 screen;
    private final class_9779 deltaTracker = new class_9779();
    private final class_4599 renderBuffers = new class_4599();
    private final class_897 entityRenderer = new class_897();
    // Starts the client and joins the server as the named local player.
    public class_310(MinecraftServer server, String name) {
        instance = this;
        this.server = server;
        this.name = name;
        server.join(name);
    }
    public static class_310 method_1551() { return instance; }
    public class_9779 method_61966() { return deltaTracker; }
    public class_4599 method_22940() { return renderBuffers; }
    public void execute(Runnable task) { task.run(); }
    // Adds the client copy of a player who joined the server.
    void track(class_3222 player) {
        GameProfile profile = player.method_7334();
        field_1687.players.add(profile.getName().equals(name) ? (field_1724 = new class_746(field_1687, profile)) : new class_745(field_1687, profile));
    }
    // Keeps each copy in step with its server player, opens the death screen when the local player dies, then runs the local movement step and every component's client tick.
    public void tick() {
        for (class_1657 copy : field_1687.players) {
            class_3222 player = server.method_3760().method_14602(copy.method_5667());
            if (player != null) {
                copy.position = player.position;
                copy.onGround = player.onGround;
                copy.dead = player.dead;
            }
        }
        if (!field_1724.method_5805() && screen == null) { screen = new class_418(this); }
        field_1724.method_6007();
        field_1687.players.forEach(ComponentKey::tick);
    }
    // Draws one frame with the camera at the origin: each player's render state, then the screen, whose drawn text is returned.
    public class_332 render() {
        renderBuffers.method_23000().buffers.clear();
        class_4587 poseStack = new class_4587();
        for (class_1657 player : field_1687.players) {
            class_10055 state = new class_10055();
            entityRenderer.method_62354(player, state, deltaTracker.method_60637(false));
            poseStack.method_22903();
            poseStack.method_22904(state.field_53325, state.field_53326, state.field_53327);
            entityRenderer.method_3936(state, poseStack, renderBuffers.method_23000(), class_765.method_23687(0, 15));
            poseStack.method_22909();
        }
        class_332 graphics = new class_332();
        if (screen != null) { screen.method_25394(graphics, 0, 0, deltaTracker.method_60637(false)); }
        return graphics;
    }
    void respawn() {
        server.method_3760().method_14556(server.method_3760().method_14602(field_1724.method_5667()), false, class_1297.class_5529.field_26998);
        screen = null;
    }
}
