// Stand-in for Minecraft's PlayerDataStorage.
package net.minecraft;

public class class_29 {
}
