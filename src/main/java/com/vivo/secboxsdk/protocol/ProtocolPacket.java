/*
 * Base for encrypted protocol packets: holds the raw entry bytes, their split into header and
 * body, and the encrypt type, key version and key token that subclasses fill in. The byte-array
 * constructor checks the input and uses the first two bytes to find where the header ends. It then
 * splits header from body, checks the header CRC and hands off to the subclass's parse. Packets
 * built with the no-argument or marker constructors start empty and are filled through setters.
 * The header CRC is an 8-byte big-endian field at offset 2 that covers every header byte from
 * offset 10 on.
 */
package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.zip.CRC32;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 加密协议数据包父类
 */
public abstract class ProtocolPacket implements CryptoEntry {

    private int encryptType;
    private int keyVersion;
    private String keyToken;

    private byte[] entryBytes;
    private byte[] headerBytes;
    private byte[] body;

    /**
     * Turned off only by the marker constructor; when false, verifyHeader accepts any header
     * without looking at it.
     */
    private boolean verifyEnabled = true;

    public ProtocolPacket() {

    }

    /**
     * 创建不校验报文头的数据包
     */
    public ProtocolPacket(byte marker) {
        // The marker's value is not used; only the choice of this constructor matters.
        verifyEnabled = false;
    }

    public ProtocolPacket(byte[] rawEntryBytes) throws SecBoxCipherException {

        if (rawEntryBytes == null || rawEntryBytes.length == 0) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 102), -22);
        }

        // The caller's array is kept as the entry, not copied.
        entryBytes = rawEntryBytes;
        verifyEnabled = true;
        final byte[] bytes = new byte[2];
        final int hLen;
        // Reading two bytes needs at least two input bytes; a one-byte input makes arraycopy throw
        // an IndexOutOfBoundsException.
        System.arraycopy(rawEntryBytes, 0, bytes, 0, bytes.length);
        if ((hLen = HeaderLengthCodec.decode(bytes)) <= 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 20) + hLen, -22);
        }

        if (entryBytes.length < hLen) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 66) + entryBytes.length + StringDecoderAlt.decode(new byte[]{}, 12) + hLen, -22);
        }

        // Example: 200 input bytes with hLen 169 give a 169-byte header and a 31-byte body. When
        // the lengths are equal, the header is the same array as entryBytes and body stays null.
        if (entryBytes.length > hLen) {
            headerBytes = new byte[hLen];
            System.arraycopy(entryBytes, 0, headerBytes, 0, hLen);
            body = new byte[entryBytes.length - hLen];
            System.arraycopy(entryBytes, hLen, body, 0, entryBytes.length - hLen);
        } else {
            headerBytes = entryBytes;
        }

        // The CRC is checked before parse, so a corrupt header is rejected before its fields are
        // read. parse runs inside this constructor, before subclass field initializers, so a
        // subclass field with an initializer would overwrite what parse stored.
        verifyHeader();

        parse();
    }

    /**
     * 解析协议数据
     */
    public abstract void parse() throws SecBoxCipherException;

    /**
     * 读取报文中偏移 10 处的两个字节（协议版本）
     */
    public final int headerLength() throws SecBoxCipherException {
        byte[] headerLengthBytes = new byte[2];
        // Reads entryBytes, not headerBytes, so entryBytes must be set and hold at least 12 bytes.
        System.arraycopy(entryBytes, 10, headerLengthBytes, 0, headerLengthBytes.length);
        return HeaderLengthCodec.decode(headerLengthBytes);
    }

    public final void setEntryBytes(byte[] rawEntryBytes) {
        entryBytes = rawEntryBytes;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public int getEncryptType() {
        return encryptType;
    }

    @Override
    public byte[] getEntryBytes() {
        return entryBytes;
    }

    @Override
    public CryptoHeader getHeader() {
        // Builds a new PacketHeader wrapping this packet on each call.
        return new PacketHeader(this);
    }

    @Override
    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    @Override
    public String getKeyToken() {
        return keyToken;
    }

    @Override
    public int getKeyVersion() {
        return keyVersion;
    }

    /**
     * 获取签名数据
     */
    @Override
    public byte[] getSignature() {
        // Signature and body share one field, so setSignature and setBody replace each other's
        // value.
        return body;
    }

    @Override
    public void setBody(byte[] rawBody) {
        body = rawBody;
    }

    @Override
    public void setEncryptType(int rawEncryptType) {
        encryptType = rawEncryptType;
    }

    public final void setHeaderBytes(byte[] rawHeaderBytes) {
        headerBytes = rawHeaderBytes;
    }

    @Override
    public void setKeyToken(String rawKeyToken) {
        keyToken = rawKeyToken;
    }

    @Override
    public void setKeyVersion(int rawKeyVersion) {
        keyVersion = rawKeyVersion;
    }

    /**
     * 设置签名
     */
    @Override
    public void setSignature(byte[] rawSignature) {
        body = rawSignature;
    }

    /**
     * 校验报文头部
     */
    @Override
    public boolean verifyHeader() throws SecBoxCipherException {

        if (!verifyEnabled) {
            return true;
        }

        if (headerBytes == null) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 183), -22);
        }

        byte[] crcBytes = new byte[8];
        // Everything from offset 10 to the end of the header is covered; the length and CRC fields
        // themselves are not.
        byte[] headerCrcBytes = new byte[headerBytes.length - 10];
        System.arraycopy(headerBytes, 2, crcBytes, 0, crcBytes.length);
        System.arraycopy(headerBytes, 10, headerCrcBytes, 0, headerBytes.length - 10);

        long crcL = 0L;
        // Builds the stored value big-endian: bytes 00 00 00 00 12 34 56 78 give 0x12345678. CRC32
        // values fit in 32 bits, so a match needs the four high bytes to be zero.
        for (int i = 0; i < crcBytes.length; i++) {
            crcL = (crcL << 8) | (crcBytes[i] & 0x00FF);
        }

        CRC32 crc32 = new CRC32();
        crc32.update(headerCrcBytes);
        final long checkSum = crc32.getValue();

        if (crcL != checkSum) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 165) + crcL + StringDecoderAlt.decode(new byte[]{}, 195) + checkSum, -22);
        }

        return true;
    }
}
