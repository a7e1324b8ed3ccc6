package com.vivo.secboxsdk.protocol;

/**
 * 数据包的报文头部视图
 */
public final class PacketHeader implements CryptoHeader {

    private final ProtocolPacket packet;

    public PacketHeader(ProtocolPacket packet) {
        this.packet = packet;
    }

    @Override
    public String getKeyToken() {
        return packet.getKeyToken();
    }

    @Override
    public int getKeyVersion() {
        return packet.getKeyVersion();
    }

    @Override
    public int getEncryptType() {
        return packet.getEncryptType();
    }
}
