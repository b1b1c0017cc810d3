// Stand-in for Minecraft's RemotePlayer: the client copy of another player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_1657 {
    public class_745(class_638 level, GameProfile profile) { super(level, profile); }
}
