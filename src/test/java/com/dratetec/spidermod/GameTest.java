package com.dratetec.spidermod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dratetec.spidermod.physics.SwingController;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;

/** Each test plays a new world of the stand-in game, with the mod loaded from fabric.mod.json once. */
public abstract class GameTest {

    /** A block straight ahead, 9.5 blocks from a player standing at (0.5, 64, 0.5) with a Web Shooter. */
    protected static final String[] AIMED = {"block 0 65 10", "hand main", "pos 0.5 64 0.5", "look 0 0"};

    @BeforeEach
    void newWorld() throws Exception {
        Main.start();
    }

    protected static void run(String... commands) {
        for (String command : commands) Main.run(command);
    }

    protected static UUID uuid() { return Main.serverPlayer.getUUID(); }
    protected static SwingController server() { return SwingController.get(uuid()); }
    protected static SwingController client() { return SwingController.getClient(uuid()); }

    protected static void assertVec(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.x, 1e-6, "x");
        assertEquals(y, actual.y, 1e-6, "y");
        assertEquals(z, actual.z, 1e-6, "z");
    }
}
