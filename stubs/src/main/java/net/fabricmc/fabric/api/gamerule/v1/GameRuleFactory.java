// Stand-in for Fabric API's GameRuleFactory: rule types with their defaults.
package net.fabricmc.fabric.api.gamerule.v1;

import net.fabricmc.fabric.api.gamerule.v1.rule.DoubleRule;
import net.minecraft.class_1928;

/**
 * Fabric's factory methods have overloads for a change callback and, for numbers, a minimum. These
 * stubs take only a default and build the rule type from a supplier of it.
 */
public class GameRuleFactory {
    public static class_1928.class_4314<DoubleRule> createDoubleRule(double defaultValue) { return new class_1928.class_4314<>(() -> new DoubleRule(defaultValue)); }
    public static class_1928.class_4314<class_1928.class_4310> createBooleanRule(boolean defaultValue) { return new class_1928.class_4314<>(() -> new class_1928.class_4310(defaultValue)); }
    public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue) { return new class_1928.class_4314<>(() -> new class_1928.class_4312(defaultValue)); }
}
