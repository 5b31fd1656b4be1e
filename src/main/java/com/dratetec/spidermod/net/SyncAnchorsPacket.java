/*
 * Carries a full snapshot of one player's two anchors and rope lengths from server to clients,
 * with each anchor optional so that a free hand is sent as empty.
 */
package com.dratetec.spidermod.net;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/** Clientbound: server broadcasts the full anchor state of one player to all tracking clients. */
public record SyncAnchorsPacket(
    UUID playerUuid,
    Optional<Vec3> rightAnchor,
    Optional<Vec3> leftAnchor,
    double rightRopeLength,
    double leftRopeLength
) implements CustomPacketPayload {

    public static final Type<SyncAnchorsPacket> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("spidermod", "sync_anchors"));

    /**
     * Writes a Vec3 as three raw doubles, x then y then z, 24 bytes in all.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3_CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buf, Vec3 v) -> {
            buf.writeDouble(v.x);
            buf.writeDouble(v.y);
            buf.writeDouble(v.z);
        },
        (RegistryFriendlyByteBuf buf) ->
            new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())
    );

    /**
     * A presence flag goes before the coordinates, and the coordinates are left out when the
     * anchor is empty.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<Vec3>> OPT_VEC3_CODEC =
        ByteBufCodecs.optional(VEC3_CODEC);

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncAnchorsPacket> CODEC =
        StreamCodec.of(
            (RegistryFriendlyByteBuf buf, SyncAnchorsPacket pkt) -> {
                // Write order has to match the decoder: Java evaluates constructor arguments left
                // to right, so the reads follow uuid, right anchor, left anchor, right length,
                // left length. Both lengths are written even when their anchor is empty.
                buf.writeUUID(pkt.playerUuid);
                OPT_VEC3_CODEC.encode(buf, pkt.rightAnchor);
                OPT_VEC3_CODEC.encode(buf, pkt.leftAnchor);
                buf.writeDouble(pkt.rightRopeLength);
                buf.writeDouble(pkt.leftRopeLength);
            },
            (RegistryFriendlyByteBuf buf) -> new SyncAnchorsPacket(
                buf.readUUID(),
                OPT_VEC3_CODEC.decode(buf),
                OPT_VEC3_CODEC.decode(buf),
                buf.readDouble(),
                buf.readDouble()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
