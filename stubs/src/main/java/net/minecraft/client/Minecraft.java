// Stand-in for the host (Minecraft): the client, its keys, its tick and its frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Minecraft extends BlockableEventLoop {

    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final DeltaTracker deltaTracker = new DeltaTracker(1.0F);
    private final MinecraftServer server;
    /** Vanilla attacks that no listener cancelled. */
    public int attacks;
    /** The last payload the server sent to this client. */
    public CustomPacketPayload lastPayload;
    /** What the last frame drew. */
    public MultiBufferSource.BufferSource lastFrame = new MultiBufferSource.BufferSource();

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }

    /**
     * One client tick: queued tasks, then with a world the attack key and the player's tick, whose position and
     * rotation go to the server as the move packets do, then the tick listeners.
     */
    public void tick() {
        runAllTasks();
        if (player != null) {
            int clicks = options.keyAttack.consumeClicks();
            if (options.keyAttack.isDown()) {
                boolean cancelled = false;
                for (ClientPreAttackCallback callback : ClientPreAttackCallback.EVENT.handlers()) {
                    cancelled |= callback.onClientPlayerPreAttack(this, player, clicks);
                }
                if (!cancelled) attacks++;
            }
            player.tick();
            ServerPlayer serverPlayer = server.getPlayer(player.getUUID());
            serverPlayer.setPos(player.getX(), player.getY(), player.getZ());
            serverPlayer.setYRot(player.getYRot());
            serverPlayer.setXRot(player.getXRot());
        }
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.accept(this));
    }

    /** One frame, seen from the player's eye. */
    public void render() {
        gameRenderer.camera = new Camera(player.getEyePosition(deltaTracker.getGameTimeDeltaPartialTick(true)));
        lastFrame = new MultiBufferSource.BufferSource();
        LevelRenderContext context = new LevelRenderContext(new PoseStack(), lastFrame);
        LevelRenderEvents.BEFORE_GIZMOS.handlers().forEach(handler -> handler.accept(context));
    }

    public static class KeyMapping {

        private boolean down;
        private int clicks;

        public boolean isDown() { return down; }

        public void setDown(boolean down) {
            if (down && !this.down) clicks++;
            this.down = down;
        }

        /** The presses since the last call. */
        public int consumeClicks() {
            int count = clicks;
            clicks = 0;
            return count;
        }
    }

    public static class Options {
        public final KeyMapping keyAttack = new KeyMapping();
        public final KeyMapping keyUse = new KeyMapping();
    }

    public static class GameRenderer {

        private Camera camera = new Camera(Vec3.ZERO);

        public Camera getMainCamera() { return camera; }
    }

    public record Camera(Vec3 position) {}

    /** Frames are drawn once a tick, after it: the partial tick is where the frame falls between ticks. */
    public record DeltaTracker(float partialTick) {
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }
}
