// Stand-in for Minecraft's VertexConsumer: records each vertex as {x, y, z, r, g, b, a, light}.
package net.minecraft;

import java.util.*;

import org.joml.*;

public class class_4588 {
    public final List<float[]> vertices = new ArrayList<>();
    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0, 0});
        return this;
    }
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        System.arraycopy(new float[] {red, green, blue, alpha}, 0, vertices.get(vertices.size() - 1), 3, 4);
        return this;
    }
    public class_4588 method_60803(int packedLight) {
        vertices.get(vertices.size() - 1)[7] = packedLight;
        return this;
    }
}
