// Stand-in for Cardinal Components' ComponentKey: each provider's component, synced to the local
// client's copy of the entity by writing it into a CompoundTag and reading it back; also the
// hooks that the library's own mixins would add (ticking and the copy on respawn).
package org.ladysnake.cca.api.v3.component;

import java.util.*;
import java.util.function.Function;

import net.minecraft.*;

import org.ladysnake.cca.api.v3.component.tick.*;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public class ComponentKey<C extends Component> {
    static final Map<class_2960, ComponentKey<?>> KEYS = new LinkedHashMap<>();
    private final Map<Object, C> components = new WeakHashMap<>();
    private Function<class_1657, ? extends C> factory;
    private RespawnCopyStrategy strategy;
    public void registerForPlayers(Function<class_1657, ? extends C> factory, RespawnCopyStrategy strategy) {
        this.factory = factory;
        this.strategy = strategy;
    }
    /**
     * Makes the component on first access for any provider, where the library attaches it when the
     * entity is created.
     */
    public C get(Object provider) { return components.computeIfAbsent(provider, entity -> factory.apply((class_1657) entity)); }
    public void sync(Object provider) {
        class_1297 entity = (class_1297) provider;
        class_1657 copy = class_310.method_1551().field_1687.method_18470(entity.method_5667());
        if (copy != null) { copy(entity, copy); }
    }
    public void syncWith(class_3222 player, ComponentProvider provider) {
        if (player.method_5667().equals(class_310.method_1551().field_1724.method_5667())) { sync(provider); }
    }
    private void copy(Object from, Object to) {
        class_11362 output = new class_11362(new class_2487());
        get(from).writeData(output);
        get(to).readData(new class_11352(output.tag));
    }
    public static void tick(class_1297 entity) {
        for (ComponentKey<?> key : KEYS.values()) {
            Component component = key.get(entity);
            if (entity.method_37908().field_9236 && component instanceof ClientTickingComponent ticking) {
                ticking.clientTick();
            } else if (!entity.method_37908().field_9236 && component instanceof ServerTickingComponent ticking) { ticking.serverTick(); }
        }
    }
    public static void copyForRespawn(class_3222 from, class_3222 to) {
        for (ComponentKey<?> key : KEYS.values()) {
            if (key.strategy == RespawnCopyStrategy.ALWAYS_COPY) { key.copy(from, to); }
        }
    }
}
