// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what is sent and kicks for flying.
package net.minecraft;

import java.util.*;

public class class_3244 {
    public class_3222 field_14140;
    private int field_14138;
    public final List<class_8710> sent = new ArrayList<>();
    public class_3244(class_3222 player) { field_14140 = player; }
    public void tick() {
        if (field_14140.method_24828()) {
            field_14138 = 0;
        } else if (++field_14138 > 80) {
            System.out.println(field_14140.method_7334().getName() + " was kicked for flying");
            field_14140.method_5682().method_3760().method_14571().remove(field_14140);
            field_14140.level.players.remove(field_14140);
        }
    }
}
