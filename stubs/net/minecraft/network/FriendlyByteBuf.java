// Stand-in for Minecraft's FriendlyByteBuf (stubs/: not the game's code): a growable byte buffer with the game's encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.Identifier;

public class FriendlyByteBuf {
    private byte[] data;
    private int writer;
    private int reader;

    public FriendlyByteBuf() {
        this(new byte[64], 0);
    }

    public FriendlyByteBuf(byte[] data, int length) {
        this.data = data;
        this.writer = length;
    }

    public byte[] toByteArray() { return Arrays.copyOf(data, writer); }

    public int readableBytes() { return writer - reader; }

    public void writeByte(int value) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) value;
    }

    public int readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("No bytes left to read");
        return data[reader++];
    }

    public void writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            int b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 255;
        return value;
    }

    public void writeFloat(float value) { writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public void writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        for (byte b : bytes) writeByte(b);
    }

    public byte[] readByteArray() {
        int length = readVarInt();
        // A length above the readable bytes throws IllegalArgumentException here, where the game
        // throws a DecoderException.
        if (length < 0 || length > readableBytes()) throw new IllegalArgumentException("Bad array length " + length);
        byte[] bytes = Arrays.copyOfRange(data, reader, reader + length);
        reader += length;
        return bytes;
    }

    /**
     * No length limit here, while the game's writeUtf and readUtf reject strings longer than 32767
     * characters.
     */
    public void writeUtf(String text) { writeByteArray(text.getBytes(StandardCharsets.UTF_8)); }

    public String readUtf() { return new String(readByteArray(), StandardCharsets.UTF_8); }

    public void writeIdentifier(Identifier id) { writeUtf(id.toString()); }

    public Identifier readIdentifier() { return Identifier.parse(readUtf()); }
}
