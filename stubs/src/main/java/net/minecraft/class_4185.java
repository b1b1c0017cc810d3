// Stand-in for Minecraft's Button: its action runs only while it is active.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private final Runnable action;
    public class_4185(Runnable action) { this.action = action; }
    public void press() {
        if (field_22763) { action.run(); }
    }
}
