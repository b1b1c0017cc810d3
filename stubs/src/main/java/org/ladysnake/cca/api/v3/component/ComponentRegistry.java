// Stand-in for Cardinal Components' ComponentRegistry.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.class_2960;

public class ComponentRegistry {
    /**
     * Ignores componentClass, unlike the library.
     */
    public static <C extends Component> ComponentKey<C> getOrCreate(class_2960 id, Class<C> componentClass) { return (ComponentKey<C>) ComponentKey.KEYS.computeIfAbsent(id, key -> new ComponentKey<>()); }
}
