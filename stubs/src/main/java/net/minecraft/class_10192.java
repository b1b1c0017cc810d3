// Stand-in for Minecraft's Equippable component.
package net.minecraft;

public record class_10192(class_1304 slot) {
}
