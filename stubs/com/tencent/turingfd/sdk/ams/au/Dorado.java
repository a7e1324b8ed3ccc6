package com.tencent.turingfd.sdk.ams.au;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the reader of the
 * tagged struct encoding written by Draco. A field is found by its tag; a missing field gives the
 * default passed in (or null), or throws when the field is required.
 */
public final class Dorado {

    private final byte[] data;

    public Dorado(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    /** Position of the value of the field with this tag and type, or -1. */
    private int find(int tag, byte type, boolean required) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() >= 2) {
            int t = buffer.get() & 0xff;
            byte ty = buffer.get();
            if (t == tag && ty == type) {
                return buffer.position();
            }
            switch (ty) {
                case Draco.SHORT: buffer.position(buffer.position() + 2); break;
                case Draco.BYTE: buffer.position(buffer.position() + 1); break;
                case Draco.INT: buffer.position(buffer.position() + 4); break;
                case Draco.LONG: buffer.position(buffer.position() + 8); break;
                default: buffer.position(buffer.position() + 4 + buffer.getInt(buffer.position())); break;
            }
        }
        if (required) {
            throw new IllegalStateException("required field " + tag + " not found");
        }
        return -1;
    }

    private byte[] blob(int tag, byte type, boolean required) {
        int at = find(tag, type, required);
        if (at < 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, at, data.length - at);
        byte[] value = new byte[buffer.getInt()];
        buffer.get(value);
        return value;
    }

    public short readShort(short defaultValue, int tag, boolean required) {
        int at = find(tag, Draco.SHORT, required);
        return at < 0 ? defaultValue : ByteBuffer.wrap(data).getShort(at);
    }

    public byte readByte(byte defaultValue, int tag, boolean required) {
        int at = find(tag, Draco.BYTE, required);
        return at < 0 ? defaultValue : data[at];
    }

    public int readInt(int defaultValue, int tag, boolean required) {
        int at = find(tag, Draco.INT, required);
        return at < 0 ? defaultValue : ByteBuffer.wrap(data).getInt(at);
    }

    public long readLong(long defaultValue, int tag, boolean required) {
        int at = find(tag, Draco.LONG, required);
        return at < 0 ? defaultValue : ByteBuffer.wrap(data).getLong(at);
    }

    public String readString(int tag, boolean required) {
        byte[] value = blob(tag, Draco.STRING, required);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public byte[] readBytes(int tag, boolean required) {
        return blob(tag, Draco.BYTES, required);
    }

    /**
     * Reads a map of text keys and values; the template only tells that a map is wanted.
     */
    public Object readObject(Object template, int tag, boolean required) {
        byte[] value = blob(tag, Draco.MAP, required);
        if (value == null) {
            return null;
        }
        Dorado entries = new Dorado(value);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; ; i += 2) {
            String key = entries.readString(i & 0xff, false);
            if (key == null) {
                break;
            }
            map.put(key, entries.readString((i + 1) & 0xff, false));
        }
        return map;
    }

    /**
     * Reads a nested struct into a clone of the template.
     */
    public Eridanus readStruct(Eridanus template, int tag, boolean required) {
        byte[] value = blob(tag, Draco.STRUCT, required);
        if (value == null || template == null) {
            return null;
        }
        try {
            Eridanus struct = template.getClass().getDeclaredConstructor().newInstance();
            struct.readFrom(new Dorado(value));
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
