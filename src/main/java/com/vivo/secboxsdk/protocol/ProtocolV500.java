/*
 * Version-500 packet: parse reads the header fields in order from the entry bytes, and render
 * writes the same layout for a packet built through setters. The layout starts with a 2-byte total
 * length, an 8-byte CRC, a 2-byte version, a 1-byte encrypt type and a 2-byte key version. Next
 * come the key token and the fingerprint, each behind a 1-byte length, then the cert, signature,
 * extra and tail sections, each behind a 4-byte length. render fills in the CRC last, after all
 * other bytes are in place, and caches the result in entryBytes so that later calls return the
 * same array.
 */
package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.secboxsdk.util.Digests;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 加密协议数据包实例
 */
public final class ProtocolV500 extends ProtocolPacket {

    /**
     * Written as the Fingerprint section; render requires it to be non-empty.
     */
    private byte[] ownerBytes;
    private byte[] certBytes;
    private byte[] signBytes;
    private byte[] extraBytes;
    private byte[] tailBytes;


    public ProtocolV500() {
        super();
    }

    /**
     * 创建不校验报文头的数据包
     */
    public ProtocolV500(byte marker) {
        // The marker is ignored and 0 is passed on; only header verification is turned off.
        super((byte) 0);
    }

    public ProtocolV500(byte[] rawEntryBytes) throws SecBoxCipherException {
        super(rawEntryBytes);
    }

    /**
     * 获取协议版本
     */
    @Override
    public final int getSupportedProtocolVersion() {
        return 500;
    }

    /**
     * 解析协议数据
     */
    @Override
    public final void parse() throws SecBoxCipherException {

        // The two bytes at offset 10 are the packet version, so any value other than 500 is
        // rejected.
        final int hLen = headerLength();
        if (hLen != getSupportedProtocolVersion()) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 164) + hLen + StringDecoderAlt.decode(new byte[]{}, 181) + ProtocolV500.class, -22);
        }

        // Checked after headerLength has already read offsets 10 and 11.
        if (getHeaderBytes().length < 13) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 198), -20);
        }

        byte[] rawBytes = getEntryBytes();
        if (rawBytes == null || rawBytes.length == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 254), -16);
        }

        // Reading walks the whole entry, not just the header, starting from offset 0.
        ByteBuffer buffer = ByteBuffer.wrap(rawBytes);
        int packetAllLength = buffer.getShort();
        if (packetAllLength <= 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 57), -16);
        }
        // Skips the CRC, already checked by verifyHeader, and the version, already checked above.
        buffer.getLong();
        buffer.getShort();
        byte encryptType = buffer.get();
        short keyVersion = buffer.getShort();

        setEncryptType(encryptType);
        setKeyVersion(keyVersion);

        // The one-byte length goes through HeaderLengthCodec, as the two-byte header length does.
        int keyTokenLen = HeaderLengthCodec.decode(new byte[]{buffer.get()});
        if (keyTokenLen <= 0) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 98) + keyTokenLen, -16);
        }
        byte[] tempKeyTokenBytes = readBytes(buffer, keyTokenLen);
        setKeyToken(new String(tempKeyTokenBytes, Charset.forName(StringDecoderAlt.decode(new byte[]{}, 121))));

        int fingerprintLen = HeaderLengthCodec.decode(new byte[]{buffer.get()});
        if (fingerprintLen <= 0) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 195) + fingerprintLen, -16);
        }
        ownerBytes = readBytes(buffer, fingerprintLen);

        int certLen = buffer.getInt();
        if (certLen <= 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 111) + certLen, -16);
        }
        certBytes = readBytes(buffer, certLen);

        // Signature, extra and tail lengths are not checked here; readBytes rejects negative or
        // too-long ones, and zero gives an empty array.
        int signLen = buffer.getInt();
        signBytes = readBytes(buffer, signLen);

        int extraLen = buffer.getInt();
        extraBytes = readBytes(buffer, extraLen);

        int tailLen = buffer.getInt();
        tailBytes = readBytes(buffer, tailLen);
    }

    /**
     * Throws the unchecked BufferUnderflowException rather than SecBoxCipherException, so callers
     * of parse see a runtime exception for truncated input or negative lengths.
     */
    private static byte[] readBytes(ByteBuffer buffer, int len) {
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[len];
        buffer.get(bytes);
        return bytes;
    }

    public final byte[] getSignBytes() {
        return signBytes;
    }

    public final byte[] getExtraBytes() {
        return extraBytes;
    }

    public final byte[] getTailBytes() {
        return tailBytes;
    }

    public final byte[] getOwnerBytes() {
        return ownerBytes;
    }

    public final byte[] getCertBytes() {
        return certBytes;
    }

    @Override
    public final byte[] render() throws SecBoxCipherException {
        // A packet parsed from bytes, or already rendered, returns its stored bytes unchanged;
        // setters called afterwards do not change the output.
        if (getEntryBytes() != null) {
            return getEntryBytes();
        }

        String keyToken = getKeyToken();
        boolean okay = false;
        // Requires at least one non-whitespace character; null, empty or all-whitespace tokens
        // fail.
        if (keyToken != null && keyToken.length() > 0) {
            for (int i = 0, size = keyToken.length(); i < size; i++) {
                if (!Character.isWhitespace(keyToken.charAt(i))) {
                    okay = true;
                    break;
                }
            }
        }
        if (!okay) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 13), -22);
        }

        // Missing optional sections become empty arrays, so they are written as a zero length with
        // no data.
        signBytes = signBytes == null ? new byte[]{} : signBytes;
        extraBytes = extraBytes == null ? new byte[]{} : extraBytes;
        tailBytes = tailBytes == null ? new byte[]{} : tailBytes;

        if (signBytes.length >= (0x7fffffff)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 27), -22);
        }
        if (extraBytes.length >= (0x7fffffff)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 75), -22);
        }
        if (tailBytes.length >= (0x7fffffff)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 17), -22);
        }

        if (Digests.isEmptyBytes(ownerBytes)) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 188), -24);
        }

        if (Digests.isEmptyBytes(certBytes)) {
            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 184), -25);
        }

        // getBytes() uses the platform default charset.
        final byte[] keyTokenBytes = getKeyToken().getBytes();

        // Fixed fields take 33 bytes. Example: a 4-byte token, a 32-byte fingerprint, a 100-byte
        // cert and empty optional sections give 33 + 4 + 32 + 100 = 169.
        final int packetLength = 2 + 8 + 2 + 1 + 2 + 1 + keyTokenBytes.length + 1 + ownerBytes.length + 4 + certBytes.length + 4 + signBytes.length + 4 + extraBytes.length + 4 + tailBytes.length;
        short packetVersion = (short) getSupportedProtocolVersion();
        byte encryptType = (byte) getEncryptType();
        short keyVersion = (short) getKeyVersion();


        // The buffer is exactly packetLength bytes, so the puts below fill it with nothing left
        // over.
        ByteBuffer buffer = ByteBuffer.allocate(packetLength);

        //PacketAllLength
        short packetAllLength = (short) packetLength;
        buffer.putShort(packetAllLength);

        //crc
        long crc = 0L;
        // Zero placeholder; the real CRC is patched in after all other bytes are written.
        buffer.putLong(crc);

        //PacketVersion
        buffer.putShort(packetVersion);

        //EncryptType
        buffer.put(encryptType);

        //KeyVersion
        buffer.putShort(keyVersion);

        //KeyToken
        buffer.put((byte) keyTokenBytes.length);
        buffer.put(keyTokenBytes);

        //Fingerprint
        buffer.put((byte) ownerBytes.length);
        buffer.put(ownerBytes);

        //Cert
        buffer.putInt(certBytes.length);
        buffer.put(certBytes);

        //Signature
        buffer.putInt(signBytes.length);
        if (signBytes != null && signBytes.length > 0) {
            buffer.put(signBytes);
        }

        //Extra
        buffer.putInt(extraBytes.length);
        if (extraBytes != null && extraBytes.length > 0) {
            buffer.put(extraBytes);
        }

        //Tail
        buffer.putInt(tailBytes.length);
        if (tailBytes != null && tailBytes.length > 0) {
            buffer.put(tailBytes);
        }

        byte[] headerBytes = buffer.array();

        //update CRC32
        CRC32 crc32 = new CRC32();
        // Covers offset 10 to the end, the same range that verifyHeader checks.
        crc32.update(headerBytes, 10, headerBytes.length - 10);
        // The absolute put at offset 2 fills the placeholder without moving the buffer position.
        buffer.putLong(2, crc32.getValue());

        // array() returns the backing array, which already holds the patched CRC.
        headerBytes = buffer.array();

        setHeaderBytes(headerBytes);

        byte[] entryBytes = headerBytes;

        byte[] body = getBody();
        // The body is appended after the header as is; the CRC covers only the header.
        if (body != null) {

            entryBytes = new byte[headerBytes.length + body.length];
            System.arraycopy(headerBytes, 0, entryBytes, 0, headerBytes.length);
            System.arraycopy(body, 0, entryBytes, headerBytes.length, body.length);

        }

        // Caching here makes the early return at the top of render apply to later calls.
        setEntryBytes(entryBytes);

        return entryBytes;
    }

    public final void setSignBytes(byte[] signatureBytes) {
        signBytes = signatureBytes;
    }

    public final void setExtraBytes(byte[] extraBytes) {
        this.extraBytes = extraBytes;
    }

    public final void setTailBytes(byte[] tailBytes) {
        this.tailBytes = tailBytes;
    }

    public final void setOwnerBytes(byte[] fingerprintBytes) {
        ownerBytes = fingerprintBytes;
    }

    public final void setCertBytes(byte[] certBytes) {
        this.certBytes = certBytes;
    }
}
