// Stand-in for Minecraft's Level: the players in it, open sky and no blocks.
package net.minecraft;

import java.util.*;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_1657> players = new ArrayList<>();
    public class_1937(boolean clientSide) { field_9236 = clientSide; }
    public class_1657 method_18470(UUID uuid) { return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null); }
    public MinecraftServer method_8503() { return null; }
    public int method_8314(class_1944 layer, class_2338 pos) { return layer == class_1944.field_9284 ? 15 : 0; }
}
