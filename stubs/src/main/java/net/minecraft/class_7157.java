// Stand-in for Minecraft's CommandBuildContext.
package net.minecraft;

public class class_7157 {
}
