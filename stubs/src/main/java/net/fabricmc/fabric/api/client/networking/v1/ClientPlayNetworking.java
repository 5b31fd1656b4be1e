// Stand-in for the host (Fabric API): the client's payload receivers, and payloads sent to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {

    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<?, Context>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public record Context(Minecraft client) {}

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              BiConsumer<T, Context> receiver) {
        RECEIVERS.put(type, receiver);
    }

    /** Delivers the payload to the integrated server, from this client's player there. */
    public static void send(CustomPacketPayload payload) {
        // Runs the server receiver in this same call, where Fabric sends the payload over the
        // connection for the server to handle later.
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        ServerPlayNetworking.receive(new ServerPlayNetworking.Context(server, server.getPlayer(client.player.getUUID())),
                PayloadTypeRegistry.serverboundPlay().transfer(payload));
    }

    @SuppressWarnings("unchecked")
    public static void receive(Minecraft client, CustomPacketPayload payload) {
        ((BiConsumer<CustomPacketPayload, Context>) RECEIVERS.get(payload.type())).accept(payload, new Context(client));
    }
}
