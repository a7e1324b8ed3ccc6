package com.vivo.secboxsdk.protocol;

public final class PacketUtil {

    /**
     * 大端字节序的无符号整数
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
