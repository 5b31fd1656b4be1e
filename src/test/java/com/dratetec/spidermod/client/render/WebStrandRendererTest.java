/*
 * Checks the strands drawn from each anchored hand. Nothing is drawn before an anchor exists. The
 * right hand then gets one strand of 12 line segments, with positions relative to the eye, a sag
 * at its middle and a fixed colour. A second strand is added once the left hand is anchored too.
 */
package com.dratetec.spidermod.client.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetec.spidermod.GameTest;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WebStrandRendererTest extends GameTest {

    private static void assertVertex(Vec3 expected, float[] vertex) {
        assertArrayEquals(new float[] {(float) expected.x, (float) expected.y, (float) expected.z},
                new float[] {vertex[0], vertex[1], vertex[2]}, 1e-4F);
    }

    @Test
    void eachAnchoredHandGetsASaggingStrandOf12Segments() {
        run(AIMED);
        run("tick 1");
        assertTrue(Main.client.lastFrame.buffers.isEmpty());

        run("use down", "tick 2");
        List<float[]> vertices = Main.client.lastFrame.buffers.get(RenderTypes.LINES).vertices;
        // 24 vertices: 12 segments of two endpoints each.
        assertEquals(24, vertices.size());
        Vec3 eye = Main.client.player.getEyePosition();
        Vec3 hand = eye.add(-0.4, -0.3, 0);
        Vec3 anchor = client().getRightAnchor();
        double slack = client().getRightRopeLength() - hand.distanceTo(anchor);
        assertTrue(slack > 0);
        assertVertex(hand.subtract(eye), vertices.get(0));
        // Vertex 11 ends segment 6 of 12, at t = 0.5, where the point is lowered by slack / 4.
        assertVertex(hand.lerp(anchor, 0.5).add(0, -slack / 4, 0).subtract(eye), vertices.get(11));
        assertVertex(anchor.subtract(eye), vertices.get(23));
        // Indices 3 to 6 of a recorded vertex hold red, green, blue and alpha.
        assertArrayEquals(new float[] {0.9F, 0.9F, 1, 1}, Arrays.copyOfRange(vertices.get(0), 3, 7));

        run("attack down", "tick 2");
        assertEquals(48, Main.client.lastFrame.buffers.get(RenderTypes.LINES).vertices.size());
    }
}
