// Stand-in for Minecraft's Player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.*;

public class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final Set<class_6880> effects = new HashSet<>();
    public boolean fallFlying, onClimbable;
    public class_1657(class_1937 level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }
    public GameProfile method_7334() { return profile; }
    public boolean method_7340() { return false; }
    public class_1656 method_31549() { return abilities; }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, new class_1799()); }
    public boolean method_6128() { return fallFlying; }
    public boolean method_6101() { return onClimbable; }
    public boolean method_6059(class_6880 effect) { return effects.contains(effect); }
    /**
     * Vertical speed is always set to 0.42 and horizontal speed is kept, where Minecraft also
     * applies jump boost and a sprinting push.
     */
    public void method_6043() { deltaMovement = new class_243(deltaMovement.field_1352, 0.42, deltaMovement.field_1350); }
}
