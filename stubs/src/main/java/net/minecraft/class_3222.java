// Stand-in for Minecraft's ServerPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987;
    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }
    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) level; }
    // With no respawn block in the stand-in world, the answer is the first level's spawn.
    public class_5454 method_60590(boolean alive, class_5454.class_9823 postTeleportTransition) {
        class_3218 level = server.levels.get(0);
        return new class_5454(level, level.spawn, class_243.field_1353, 0, 0, postTeleportTransition);
    }
    public void method_6078(class_1282 damageSource) { dead = true; }
}
