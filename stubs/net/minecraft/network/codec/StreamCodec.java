// Stand-in for Minecraft's StreamCodec (stubs/: not the game's code).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
