// Stand-in for the host (Fabric API): the server's payload receivers, and payloads sent to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {

    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<?, Context>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public record Context(MinecraftServer server, ServerPlayer player) {}

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              BiConsumer<T, Context> receiver) {
        RECEIVERS.put(type, receiver);
    }

    /** Delivers the payload to the player's client: in single player, the client whose player has that UUID. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
            client.lastPayload = PayloadTypeRegistry.clientboundPlay().transfer(payload);
            ClientPlayNetworking.receive(client, client.lastPayload);
        }
    }

    @SuppressWarnings("unchecked")
    public static void receive(Context context, CustomPacketPayload payload) {
        ((BiConsumer<CustomPacketPayload, Context>) RECEIVERS.get(payload.type())).accept(payload, context);
    }
}
