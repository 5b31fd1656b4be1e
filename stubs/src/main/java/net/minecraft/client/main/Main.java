// Stand-in for the host (Minecraft): a single-player game with the mods loaded, played by commands on standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public final class Main {

    public static final String COMMANDS = "commands: block X Y Z | hand main|off|none | pos X Y Z | look YAW PITCH"
            + " | attack down|up | use down|up | tick N | gamemode MODE | shoot left|right SPEED";

    public static MinecraftServer server;
    public static Minecraft client;
    public static ServerPlayer serverPlayer;
    private static boolean loaded;

    private Main() {}

    /**
     * Unlike the game's entry point, which reads its arguments and opens a window, this one
     * ignores args and plays a session from lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("items: " + BuiltInRegistries.ITEM.keySet());
        System.out.println("entity types: " + BuiltInRegistries.ENTITY_TYPE.keySet());
        System.out.println("tools and utilities tab: " + CreativeModeTabEvents.buildContents(CreativeModeTabs.TOOLS_AND_UTILITIES));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.println("> " + line + "\n" + run(line));
        }
    }

    /** Loads the mods once, then makes a new world: a server and a client level with one player each, same UUID. */
    public static void start() throws Exception {
        if (!loaded) {
            ModLoader.loadMods();
            loaded = true;
        } else {
            // The old client leaves its world and ticks once without one, as on the title screen.
            client.player = null;
            client.level = null;
            client.tick();
        }
        UUID uuid = UUID.randomUUID();
        server = new MinecraftServer();
        serverPlayer = new ServerPlayer(server.level, uuid);
        server.level.players().add(serverPlayer);
        client = new Minecraft(server);
        client.level = new Level(true);
        client.player = new LocalPlayer(client.level, uuid);
        client.level.players().add(client.player);
    }

    /** Runs one command and gives the state after it, or the list of commands for an unknown one. */
    public static String run(String line) {
        String[] a = line.trim().split("\\s+");
        List<Player> players = List.of(serverPlayer, client.player);
        switch (a[0]) {
            case "block" -> {
                for (Level level : List.of(server.level, client.level)) {
                    level.placeBlock(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                }
            }
            case "hand" -> {
                ItemStack shooter = new ItemStack(BuiltInRegistries.ITEM.getValue(id("web_shooter")));
                for (Player player : players) {
                    player.setItemInHand(InteractionHand.MAIN_HAND, a[1].equals("main") ? shooter : ItemStack.EMPTY);
                    player.setItemInHand(InteractionHand.OFF_HAND, a[1].equals("off") ? shooter : ItemStack.EMPTY);
                }
            }
            case "pos" -> players.forEach(p -> p.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
            case "look" -> players.forEach(p -> {
                p.setYRot(Float.parseFloat(a[1]));
                p.setXRot(Float.parseFloat(a[2]));
            });
            case "attack" -> client.options.keyAttack.setDown(a[1].equals("down"));
            case "use" -> client.options.keyUse.setDown(a[1].equals("down"));
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    server.tick();
                    client.tick();
                    client.render();
                }
            }
            case "gamemode" -> client.player.onGameModeChanged(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
            case "shoot" -> {
                // Made from its registered type and loaded with its hand, as a summon with data would be.
                Projectile web = (Projectile) BuiltInRegistries.ENTITY_TYPE.getValue(id("web_projectile")).create(server.level);
                web.load(new ValueInput(Map.of("LeftHand", a[1].equals("left"))));
                web.setOwner(serverPlayer);
                Vec3 eye = serverPlayer.getEyePosition();
                web.setPos(eye.x, eye.y, eye.z);
                web.setDeltaMovement(serverPlayer.getLookAngle().scale(Double.parseDouble(a[2])));
                server.level.addFreshEntity(web);
            }
            default -> {
                return COMMANDS;
            }
        }
        return state();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("spidermod", path);
    }

    private static String state() {
        List<float[]> vertices = new ArrayList<>();
        for (VertexConsumer buffer : client.lastFrame.buffers.values()) vertices.addAll(buffer.vertices);
        StringBuilder out = new StringBuilder();
        out.append("server player: ").append(describe(serverPlayer)).append('\n');
        out.append("client player: ").append(describe(client.player)).append(", ").append(client.player.gameMode()).append('\n');
        out.append("last sent to the client: ").append(client.lastPayload).append('\n');
        out.append("projectiles: ").append(server.level.entities.size()).append('\n');
        out.append("sounds: ").append(server.level.sounds).append('\n');
        out.append("vanilla attacks: ").append(client.attacks).append('\n');
        out.append("last frame: ").append(vertices.size()).append(" line vertices");
        if (!vertices.isEmpty()) {
            out.append(", from ").append(point(vertices.get(0))).append(" to ").append(point(vertices.get(vertices.size() - 1)));
        }
        return out.toString();
    }

    private static String describe(Entity entity) {
        return "pos " + entity.position() + " velocity " + entity.getDeltaMovement();
    }

    private static Vec3 point(float[] vertex) {
        return new Vec3(vertex[0], vertex[1], vertex[2]);
    }
}
