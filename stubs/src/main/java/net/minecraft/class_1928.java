// Stand-in for Minecraft's GameRules: registered keys and each server's values.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_1928 {
    static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();
    public class_1928() { TYPES.forEach((key, type) -> rules.put(key, type.factory().get())); }
    public static <T extends class_4315<T>> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        TYPES.put(key, type);
        return key;
    }
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) { return (T) rules.get(key); }
    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }
    public int method_8356(class_4313<class_4312> key) { return method_20746(key).method_20763(); }
    public enum class_5198 {
        field_24094
    }
    public record class_4313<T extends class_4315<T>>(String name, class_5198 category) {
    }
    public record class_4314<T extends class_4315<T>>(Supplier<T> factory) {
    }
    public abstract static class class_4315<T extends class_4315<T>> {
        // Sets the value from its text; text that does not parse throws IllegalArgumentException.
        public abstract void deserialize(String text);
        public abstract int commandResult();
    }
    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;
        public class_4310(boolean value) { this.value = value; }
        public boolean method_20753() { return value; }
        public void deserialize(String text) {
            // Text other than true or false throws here, where Minecraft's boolean rule uses
            // Boolean.parseBoolean and so reads such text as false.
            if (!text.equals("true") && !text.equals("false")) { throw new IllegalArgumentException(text); }
            value = text.equals("true");
        }
        public int commandResult() { return value ? 1 : 0; }
    }
    public static class class_4312 extends class_4315<class_4312> {
        private int value;
        public class_4312(int value) { this.value = value; }
        public int method_20763() { return value; }
        /**
         * Unparsable text throws here, where Minecraft's integer rule logs it and stores 0.
         */
        public void deserialize(String text) { value = Integer.parseInt(text); }
        public int commandResult() { return value; }
    }
}
