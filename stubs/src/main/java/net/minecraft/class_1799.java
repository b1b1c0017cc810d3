// Stand-in for Minecraft's ItemStack: data components and damage.
package net.minecraft;

import java.util.*;

public class class_1799 {
    public final Map<class_9331<?>, Object> components = new HashMap<>();
    /**
     * Damage here is a field, not a component.
     */
    public int damage, maxDamage;
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }
    public boolean method_63692() { return maxDamage > 0 && damage >= maxDamage - 1; }
}
