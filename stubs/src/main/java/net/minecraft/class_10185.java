// Stand-in for Minecraft's Input (the key presses): only jump is read.
package net.minecraft;

public record class_10185(boolean comp_3163) {
}
