// Stand-in for Fabric API's DoubleRule: a game rule holding a double.
package net.fabricmc.fabric.api.gamerule.v1.rule;

import net.minecraft.class_1928;

public class DoubleRule extends class_1928.class_4315<DoubleRule> {
    private double value;
    public DoubleRule(double value) { this.value = value; }
    public double get() { return value; }
    public void deserialize(String text) { value = Double.parseDouble(text); }
    public int commandResult() { return (int) value; }
}
