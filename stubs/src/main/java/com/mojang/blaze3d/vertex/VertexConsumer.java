// Stand-in for the host (Minecraft): records the vertices drawn instead of sending them to a GPU.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {

    /** Each vertex: x, y, z, red, green, blue, alpha, normal x, y, z, line width. */
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0, 0, 0, 0, 0});
        return this;
    }

    public VertexConsumer setColor(float red, float green, float blue, float alpha) { return set(3, red, green, blue, alpha); }
    public VertexConsumer setNormal(float x, float y, float z) { return set(7, x, y, z); }
    public VertexConsumer setLineWidth(float width) { return set(10, width); }

    private VertexConsumer set(int from, float... values) {
        System.arraycopy(values, 0, vertices.get(vertices.size() - 1), from, values.length);
        return this;
    }
}
