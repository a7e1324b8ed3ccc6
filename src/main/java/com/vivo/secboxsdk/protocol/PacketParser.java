package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * 解析 V500 加密报文，各段与 {@link CryptoPacket#toBytes()} 写入的一一对应
 */
public final class PacketParser {

    private final ProtocolV500 packet;

    public PacketParser(byte[] entryBytes) throws SecBoxCipherException {
        packet = new ProtocolV500(entryBytes);
    }

    public CryptoHeader getHeader() {
        return packet.getHeader();
    }

    public byte[] getBody() {
        return packet.getBody();
    }

    public byte[] getIv() {
        return packet.getOwnerBytes();
    }

    public byte[] getEncryptedKey() {
        return packet.getCertBytes();
    }

    public byte[] getTag() {
        return packet.getSignBytes();
    }

    public byte[] getMac() {
        return packet.getExtraBytes();
    }

    public byte[] getPadding() {
        return packet.getTailBytes();
    }
}
