// Stand-in for Minecraft's Holder, here of a mob effect.
package net.minecraft;

public class class_6880 {
}
