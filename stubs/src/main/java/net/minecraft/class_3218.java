// Stand-in for Minecraft's ServerLevel.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public final String name;
    /**
     * Spawn is a plain field, not level data.
     */
    public class_243 spawn = class_243.field_1353;
    public class_3218(MinecraftServer server, String name) {
        super(false);
        this.server = server;
        this.name = name;
    }
    public MinecraftServer method_8503() { return server; }
    public class_1928 method_64395() { return server.method_3767(); }
}
