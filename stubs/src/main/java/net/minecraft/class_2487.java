// Stand-in for Minecraft's CompoundTag: named values, compounds among them.
package net.minecraft;

import java.util.*;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();
    public Set<String> method_10541() { return values.keySet(); }
    public Optional<class_2487> method_10562(String key) { return values.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty(); }
    public Object get(String key) { return values.get(key); }
    /**
     * Stores any object; Minecraft's put takes only a Tag.
     */
    public void put(String key, Object value) { values.put(key, value); }
}
