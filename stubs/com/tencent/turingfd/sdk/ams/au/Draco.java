package com.tencent.turingfd.sdk.ams.au;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the writer of its
 * tagged struct encoding. Each field is a tag byte, a type byte and the value; strings, byte
 * arrays, maps and nested structs carry their length first. Null values are not written.
 */
public final class Draco {

    static final byte SHORT = 1, BYTE = 2, INT = 3, LONG = 4, STRING = 5, BYTES = 6, MAP = 7, STRUCT = 8;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private void head(int tag, byte type) {
        try {
            out.writeByte(tag);
            out.writeByte(type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void blob(int tag, byte type, byte[] data) {
        head(tag, type);
        try {
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeShort(short value, int tag) {
        head(tag, SHORT);
        try {
            out.writeShort(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeByte(byte value, int tag) {
        head(tag, BYTE);
        try {
            out.writeByte(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeInt(int value, int tag) {
        head(tag, INT);
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeLong(long value, int tag) {
        head(tag, LONG);
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeString(String value, int tag) {
        if (value != null) {
            blob(tag, STRING, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void writeBytes(byte[] value, int tag) {
        if (value != null) {
            blob(tag, BYTES, value);
        }
    }

    /**
     * Keys and values are written as text.
     */
    public void writeMap(Map<?, ?> value, int tag) {
        if (value == null) {
            return;
        }
        Draco entries = new Draco();
        int i = 0;
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            entries.writeString(String.valueOf(entry.getKey()), i++ & 0xff);
            entries.writeString(String.valueOf(entry.getValue()), i++ & 0xff);
        }
        blob(tag, MAP, entries.toByteArray());
    }

    public void writeStruct(Eridanus value, int tag) {
        if (value != null) {
            blob(tag, STRUCT, value.toByteArray());
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
