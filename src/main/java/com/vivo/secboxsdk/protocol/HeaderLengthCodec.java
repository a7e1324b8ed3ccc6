package com.vivo.secboxsdk.protocol;

/**
 * 报文中的长度字段（大端字节序，无符号）
 */
public final class HeaderLengthCodec {

    public static int decode(byte[] lengthBytes) {
        return PacketUtil.bytesToInt(lengthBytes);
    }
}
