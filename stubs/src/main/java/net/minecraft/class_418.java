// Stand-in for Minecraft's DeathScreen: its text and buttons, respawn first.
package net.minecraft;

import java.util.*;

public class class_418 {
    private class_2561 field_26537 = class_2561.method_43470("You died!");
    private final List<class_4185> field_33809 = new ArrayList<>();
    private class_4185 field_41684;
    public class_418(class_310 client) {
        // The buttons start active, unlike Minecraft, which enables them after twenty ticks.
        field_33809.add(new class_4185(client::respawn));
        field_41684 = new class_4185(() -> client.screen = null);
        field_33809.add(field_41684);
    }
    public List<class_4185> buttons() { return field_33809; }
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(field_26537); }
}
