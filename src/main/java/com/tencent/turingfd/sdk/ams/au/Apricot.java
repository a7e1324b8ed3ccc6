/*
 * Request packet that Dorado reads and Draco writes as ten tagged fields, tags 1 through 10, in
 * the same order both ways. The fields are version, packet type, sequence, flags, servant and
 * function names, a byte payload, a timeout and two string maps. If readFrom fails at any tag, it
 * prints the payload as hex and rethrows the error wrapped in a RuntimeException. A caller
 * therefore gets either a fully decoded packet or an exception.
 */
package com.tencent.turingfd.sdk.ams.au;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class Apricot extends Eridanus {
    private static final boolean assertionsOff = true;
    public static byte[] defaultBuffer = null;
    public static Map<String, String> defaultContext = null;
    public short version = 0;
    public byte packetType = 0;
    public int seq = 0;
    public int flags = 0;
    public String servantName = null;
    public String funcName = null;
    public byte[] buffer = null;
    public int timeout = 0;
    public Map<String, String> contextMap = null;
    public Map<String, String> statusMap = null;

    @Override
    public final void readFrom(Dorado dorado) {
        try {
            this.version = dorado.readShort(this.version, 1, true);
            this.packetType = dorado.readByte(this.packetType, 2, true);
            this.seq = dorado.readInt(this.seq, 3, true);
            this.flags = dorado.readInt(this.flags, 4, true);
            this.servantName = dorado.readString(5, true);
            this.funcName = dorado.readString(6, true);
            // defaultBuffer is created lazily on the first decode and shared by all instances
            // through the static field.
            if (defaultBuffer == null) {
                defaultBuffer = new byte[]{0};
            }
            this.buffer = dorado.readBytes(7, true);
            this.timeout = dorado.readInt(this.timeout, 8, true);
            // One single-entry map is built once and then handed to readObject for both map tags.
            if (defaultContext == null) {
                defaultContext = new HashMap<>();
                defaultContext.put("", "");
            }
            this.contextMap = (Map) dorado.readObject(defaultContext, 9, true);
            if (defaultContext == null) {
                defaultContext = new HashMap<>();
                defaultContext.put("", "");
            }
            this.statusMap = (Map) dorado.readObject(defaultContext, 10, true);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = Apple.fromString("RequestPacket decode error ");
            // buffer holds whatever tag 7 produced, or its earlier value if decoding failed before
            // tag 7. A null or empty buffer leaves hex null, so the log line ends with the text
            // null.
            byte[] bytes = this.buffer;
            String hex = null;
            if (!(bytes == null || bytes.length == 0)) {
                // hex-encode the buffer for the log line
                char[] hexChars = new char[(bytes.length * 2)];
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    int pos = i * 2;
                    char[] digits = Mangosteen.hexDigits;
                    // Each byte yields two characters, high nibble first: byte 0x3A at index i
                    // puts hexDigits[3] at 2i and hexDigits[10] at 2i+1. The & 15 keeps the
                    // shifted value of a negative byte within 0..15.
                    hexChars[pos + 1] = digits[b & 15];
                    hexChars[pos + 0] = digits[(byte) (b >>> 4) & 15];
                }
                hex = new String(hexChars);
            }
            System.out.println(sb.append(hex).toString());
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void writeTo(Draco draco) {
        // All ten tags are written unconditionally, even when a string, buffer or map is null.
        draco.writeShort(this.version, 1);
        draco.writeByte(this.packetType, 2);
        draco.writeInt(this.seq, 3);
        draco.writeInt(this.flags, 4);
        draco.writeString(this.servantName, 5);
        draco.writeString(this.funcName, 6);
        draco.writeBytes(this.buffer, 7);
        draco.writeInt(this.timeout, 8);
        draco.writeMap(this.contextMap, 9);
        draco.writeMap(this.statusMap, 10);
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public final boolean equals(Object other) {
        Apricot apricot = (Apricot) other;
        return Equuleus.intEquals(this.version, apricot.version) && Equuleus.intEquals(this.packetType, apricot.packetType) && Equuleus.intEquals(this.seq, apricot.seq) && Equuleus.intEquals(this.flags, apricot.flags) && Objects.equals(this.servantName, apricot.servantName) && Objects.equals(this.funcName, apricot.funcName) && Arrays.equals(this.buffer, apricot.buffer) && Equuleus.intEquals(this.timeout, apricot.timeout) && Objects.equals(this.contextMap, apricot.contextMap) && Objects.equals(this.statusMap, apricot.statusMap);
    }
}
