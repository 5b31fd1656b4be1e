// Stand-in for the host (Minecraft): codecs for plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

public final class ByteBufCodecs {

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    private ByteBufCodecs() {}

    /** A presence flag, then the value only when present. */
    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of(
                (buf, value) -> {
                    buf.writeBoolean(value.isPresent());
                    value.ifPresent(v -> codec.encode(buf, v));
                },
                buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
