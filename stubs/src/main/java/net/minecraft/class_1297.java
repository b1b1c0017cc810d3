// Stand-in for Minecraft's Entity (LivingEntity's state folded in): a position and plain state.
package net.minecraft;

import java.util.UUID;

import org.ladysnake.cca.api.v3.component.ComponentProvider;

public class class_1297 implements ComponentProvider {
    private static int nextId;
    private final int id = nextId++;
    private final UUID uuid;
    public class_1937 level;
    public class_243 position = class_243.field_1353;
    public class_243 deltaMovement = class_243.field_1353;
    public boolean onGround, dead, inWater;
    public class_1297 vehicle;
    public class_9787 field_51994;
    public class_1297(class_1937 level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }
    public class_1937 method_37908() { return level; }
    public UUID method_5667() { return uuid; }
    public int method_5628() { return id; }
    public class_243 method_19538() { return position; }
    public double method_23318() { return position.field_1351; }
    public void method_5814(double x, double y, double z) { position = new class_243(x, y, z); }
    /**
     * Here partialTick is ignored and the current position comes back, where Minecraft
     * interpolates from the previous tick's position.
     */
    public class_243 method_30950(float partialTick) { return position; }
    /**
     * Eye height is fixed at 1.62 here, where Minecraft uses the height for the entity's current
     * pose.
     */
    public class_243 method_5836(float partialTick) { return position.method_1031(0, 1.62, 0); }
    public class_238 method_5829() { return new class_238(position.method_1031(-0.3, 0, -0.3), position.method_1031(0.3, 1.8, 0.3)); }
    public class_243 method_18798() { return deltaMovement; }
    public void method_18799(class_243 motion) { deltaMovement = motion; }
    public boolean method_24828() { return onGround; }
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public boolean method_5805() { return !dead; }
    public boolean method_5799() { return inWater; }
    public enum class_5529 {
        field_26998
    }
}
