/*
 * Checks that the mod loads and registers what it should. One test launches a second JVM running
 * Main, writes commands to its standard input and searches the printed output. The others inspect
 * the registries and event lists of the world GameTest starts before each test. Each count
 * assertion fails if the mod registers one more or one fewer listener, receiver or entry.
 */
package com.dratetec.spidermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetec.spidermod.client.render.WebProjectileRenderer;
import com.dratetec.spidermod.net.FireWebPacket;
import com.dratetec.spidermod.net.ReleaseWebPacket;
import com.dratetec.spidermod.net.SyncAnchorsPacket;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {

    @Test
    void theStartLoadsTheModAndPrintsItsContent() throws Exception {
        // Rebuilds this JVM's own launch for the child: the java executable of the current
        // process, then its input arguments such as -D properties and agents, then the same class
        // path with Main as the main class. orElseThrow fails the test where the platform does not
        // report the command.
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), Main.class.getName()));
        // Merging standard error into standard output lets one read collect everything the child
        // prints, whichever stream it uses.
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        game.getOutputStream().write("hand main\nfly\n".getBytes(StandardCharsets.UTF_8));
        // Closing the child's standard input marks the end of the commands; readAllBytes below
        // returns only once the child closes its output, normally by exiting.
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertTrue(out.contains("Spider-Man Web Shooter mod loaded!"), out);
        assertTrue(out.contains("items: [spidermod:web_shooter]"), out);
        assertTrue(out.contains("entity types: [spidermod:web_projectile]"), out);
        assertTrue(out.contains("tools and utilities tab: [spidermod:web_shooter]"), out);
        // The second command is echoed after a "> " prompt, and the output must carry
        // Main.COMMANDS straight after that echo.
        assertTrue(out.contains("> fly\n" + Main.COMMANDS), out);
    }

    @Test
    void theModRegistersItsItemEntityTabEntryAndPayloads() {
        Item shooter = BuiltInRegistries.ITEM.getValue(SpiderManMod.rl("web_shooter"));
        assertEquals(1, shooter.getDefaultMaxStackSize());
        // The stack size is 1, and use() on the server returns PASS, so the item's own use does
        // nothing here.
        assertEquals(InteractionResult.PASS, shooter.use(Main.server.level, Main.serverPlayer, InteractionHand.MAIN_HAND));
        // assertEquals on the list means the tab gets exactly one entry, the shooter, from the
        // mod's listeners.
        assertEquals(List.of(shooter), CreativeModeTabEvents.buildContents(CreativeModeTabs.TOOLS_AND_UTILITIES));

        EntityType<?> web = BuiltInRegistries.ENTITY_TYPE.getValue(SpiderManMod.rl("web_projectile"));
        assertEquals(0.25F, web.getWidth());
        assertEquals(0.25F, web.getHeight());
        assertEquals(64, web.clientTrackingRange());
        assertEquals(10, web.updateInterval());

        // assertSame requires the very codec objects the packets expose, not equal copies.
        assertSame(FireWebPacket.CODEC, PayloadTypeRegistry.serverboundPlay().codecs.get(FireWebPacket.TYPE));
        assertSame(ReleaseWebPacket.CODEC, PayloadTypeRegistry.serverboundPlay().codecs.get(ReleaseWebPacket.TYPE));
        assertSame(SyncAnchorsPacket.CODEC, PayloadTypeRegistry.clientboundPlay().codecs.get(SyncAnchorsPacket.TYPE));
        // Exactly two serverbound receivers are registered, fire and release; adding another one
        // changes this count.
        assertEquals(2, ServerPlayNetworking.RECEIVERS.size());
        assertTrue(ServerPlayNetworking.RECEIVERS.keySet().containsAll(List.of(FireWebPacket.TYPE, ReleaseWebPacket.TYPE)));
    }

    @Test
    void theClientRegistersItsRendererListenersAndReceiver() {
        EntityRendererProvider<?> provider = EntityRendererRegistry.PROVIDERS.get(SpiderManMod.WEB_PROJECTILE);
        assertInstanceOf(WebProjectileRenderer.class, provider.create(new EntityRendererProvider.Context()));
        // Each client event has exactly one handler, so registering a listener twice fails here.
        assertEquals(1, LevelRenderEvents.BEFORE_GIZMOS.handlers().size());
        assertEquals(1, ClientPreAttackCallback.EVENT.handlers().size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.handlers().size());
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(SyncAnchorsPacket.TYPE));
    }
}
