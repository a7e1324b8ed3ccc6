package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * 加密数据包：密文、IV 与加密后的密钥，按 V500 协议组包
 */
public final class CryptoPacket {

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private byte[] tag;
    private byte[] mac;
    private byte[] padding;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] iv,
            byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    /**
     * IV 写入 Fingerprint 段，加密后的密钥写入 Cert 段，tag、mac、padding 写入 Signature、Extra、Tail 段
     */
    public byte[] toBytes() throws SecBoxCipherException {
        ProtocolV500 packet = new ProtocolV500();
        packet.setKeyToken(keyToken);
        packet.setKeyVersion(keyVersion);
        packet.setEncryptType(encryptType);
        packet.setBody(body);
        packet.setOwnerBytes(iv);
        packet.setCertBytes(encryptedKey);
        packet.setSignBytes(tag);
        packet.setExtraBytes(mac);
        packet.setTailBytes(padding);
        return packet.render();
    }
}
