package com.dratetec.spidermod.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Serverbound: requests a web anchor for one hand.
 * The server validates that a Web Shooter is held in either hand, then raycasts.
 */
public record FireWebPacket(boolean leftHand) implements CustomPacketPayload {

    /**
     * The id must be the same on client and server; ModPackets registers this payload as
     * serverbound.
     */
    public static final Type<FireWebPacket> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("spidermod", "fire_web"));

    /**
     * The wire format is a single boolean: true means the left hand, false the right.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FireWebPacket> CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL,  FireWebPacket::leftHand,
            FireWebPacket::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
