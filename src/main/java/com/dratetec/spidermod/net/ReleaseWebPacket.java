/*
 * Carries one flag naming the hand whose anchor the server should drop; the receiver in ModPackets
 * clears it, adds a launch boost and rebroadcasts.
 */
package com.dratetec.spidermod.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Serverbound: releases the web anchor of one hand. */
public record ReleaseWebPacket(boolean leftHand) implements CustomPacketPayload {

    /**
     * The id spidermod:release_web has to match on client and server for the payload to reach its
     * receiver.
     */
    public static final Type<ReleaseWebPacket> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("spidermod", "release_web"));

    /**
     * The wire form is just the hand flag written as a boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReleaseWebPacket> CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, ReleaseWebPacket::leftHand,
            ReleaseWebPacket::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
