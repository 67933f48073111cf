// Stand-in for Minecraft's FriendlyByteBuf, writing to and reading from a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void m_130077_(UUID id) {
        buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** A string of more than {@code max} characters fails on write and on read. */
    private static String capped(String text, int max) {
        if (text.length() > max) {
            // Minecraft throws EncoderException on write and DecoderException on read here
            // instead.
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + max + ")");
        }
        return text;
    }

    public void m_130072_(String text, int max) {
        byte[] bytes = capped(text, max).getBytes(StandardCharsets.UTF_8);
        // Lengths here are 4-byte ints, where Minecraft's FriendlyByteBuf writes VarInts, so these
        // bytes differ from its wire format.
        buf.writeInt(bytes.length).writeBytes(bytes);
    }

    public String m_130136_(int max) {
        return capped(buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString(), max);
    }

    public void m_130064_(BlockPos pos) {
        buf.writeLong(pos.m_121878_());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(buf.readLong());
    }

    public void m_236858_(ResourceKey<?> key) {
        m_130072_(key.m_135782_().toString(), 32767);
    }

    public <T> ResourceKey<T> m_236801_(ResourceKey<? extends Registry<T>> registry) {
        return ResourceKey.m_135785_(registry, ResourceLocation.m_135820_(m_130136_(32767)));
    }

    public <T> void m_236828_(Collection<T> list, BiConsumer<FriendlyByteBuf, T> writer) {
        // Collection sizes too are plain ints rather than VarInts.
        buf.writeInt(list.size());
        list.forEach(element -> writer.accept(this, element));
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        List<T> list = new ArrayList<>();
        for (int i = buf.readInt(); i > 0; i--) {
            list.add(reader.apply(this));
        }
        return list;
    }
}
