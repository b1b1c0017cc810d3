// Stand-in for Minecraft's PortalProcessor: counts the ticks spent inside a portal.
package net.minecraft;

public class class_9787 {
    private final class_9797 field_51998;
    private int portalTime;
    public class_9787(class_9797 portal) { field_51998 = portal; }
    public int method_60708() { return portalTime; }
    public boolean method_60702(class_3218 level, class_1297 entity, boolean canChangeDimensions) { return canChangeDimensions && portalTime++ >= field_51998.method_60772(level, entity); }
}
