// Stand-in for Minecraft's LightTexture: packs block and sky light into one int.
package net.minecraft;

public class class_765 {
    public static int method_23687(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
}
