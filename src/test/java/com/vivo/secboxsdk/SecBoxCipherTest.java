package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    private final SecBoxCipher cipher = SecBoxCipher.getInstance();
    private final byte[] iv = new byte[16];
    private final byte[] encryptedKey = new byte[256];

    @Test
    public void cipherMakesItsKeyAndStopsAtItsHiddenStrings() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        assertEquals(16, key.length);
        assertFalse(Arrays.equals(key, cipher.generateAdvRandomKey()));

        // the key token is a hidden string: the packet renderer refuses an empty one
        assertEquals(-22, code(() -> cipher.aesEncrypt("hello".getBytes(), key)));
        // the charset names are hidden strings
        SecBoxCipherException e = assertThrows(SecBoxCipherException.class,
                () -> cipher.toSecurityMap(Collections.singletonMap("a", "1"), key));
        assertEquals(-26, e.getErrorCode());
        assertTrue(e.getCause() instanceof UnsupportedEncodingException);
        assertEquals(-26, code(() -> cipher.toSecurityJson("{\"a\":1}", key)));
        assertEquals(-26, code(() -> cipher.toSecurityBytes(Collections.singletonMap("a", "1"), key)));
        // with hidden separators every character after the first is a query key: repeated ones are refused
        assertEquals(-19, code(() -> cipher.toSecurityUrl("http://127.0.0.1/ad?a=1&b=2", key)));

        byte[] packet = new CryptoPacket("token", 1, 19, "body".getBytes(), iv, encryptedKey).toBytes();
        e = assertThrows(SecBoxCipherException.class, () -> cipher.aesDecrypt(packet, key));
        assertEquals(-1000, e.getErrorCode());
        assertTrue(e.getCause() instanceof IllegalCharsetNameException);
    }

    @Test
    public void packetHeaderCarriesItsLengthChecksumAndVersion() throws Exception {
        byte[] body = {1, 2, 3};
        byte[] packet = new CryptoPacket("tk", 2, 19, body, iv, encryptedKey).toBytes();
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        int headerLength = buffer.getShort(0);
        assertEquals(2 + 8 + 2 + 1 + 2 + 1 + 2 + 1 + 16 + 4 + 256 + 4 + 4 + 4, headerLength);
        assertEquals(headerLength + body.length, packet.length);
        CRC32 crc = new CRC32();
        crc.update(packet, 10, headerLength - 10);
        assertEquals(crc.getValue(), buffer.getLong(2));
        assertEquals(500, buffer.getShort(10));
        assertEquals(19, buffer.get(12));
        assertEquals(2, buffer.getShort(13));
        assertEquals(2, buffer.get(15));
        assertEquals(16, buffer.get(18));
        assertEquals(256, buffer.getInt(19 + 16));
        assertArrayEquals(body, Arrays.copyOfRange(packet, headerLength, packet.length));
    }

    @Test
    public void malformedPacketsEndInTheirErrorCodes() throws Exception {
        byte[] key = new byte[16];
        byte[] packet = new CryptoPacket("tk", 1, 19, new byte[]{1}, iv, encryptedKey).toBytes();

        assertEquals(-1, code(() -> cipher.aesDecrypt(packet, new byte[0])));
        assertEquals(-20, code(() -> cipher.aesDecrypt(Arrays.copyOf(packet, 11), key)));
        byte[] otherVersion = packet.clone();
        otherVersion[11]++;
        assertEquals(-21, code(() -> cipher.aesDecrypt(otherVersion, key)));
        byte[] tampered = packet.clone();
        tampered[20]++;
        assertEquals(-22, code(() -> new PacketParser(tampered)));
        byte[] noLength = packet.clone();
        noLength[0] = 0;
        noLength[1] = 0;
        assertEquals(-22, code(() -> new PacketParser(noLength)));
        assertEquals(-22, code(() -> new PacketParser(Arrays.copyOf(packet, 100))));
        assertEquals(-22, code(() -> new CryptoPacket(" ", 1, 19, null, iv, encryptedKey).toBytes()));
        assertEquals(-24, code(() -> new CryptoPacket("tk", 1, 19, null, null, encryptedKey).toBytes()));
        assertEquals(-25, code(() -> new CryptoPacket("tk", 1, 19, null, iv, null).toBytes()));
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static int code(Call call) {
        return assertThrows(SecBoxCipherException.class, call::run).getErrorCode();
    }
}
