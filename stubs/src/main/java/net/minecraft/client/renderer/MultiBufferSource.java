// Stand-in for the host (Minecraft): the buffers a frame draws into, one per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {

        public final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }
    }
}
