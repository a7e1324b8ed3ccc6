/*
 * Encrypts and decrypts data for a secure-box protocol through one shared instance. aesEncrypt
 * draws a fresh 16-byte IV, has native code encrypt the body with the caller's key and RSA-wrap
 * that key, and serialises everything as a CryptoPacket; aesDecrypt reverses this by checking a
 * version field, parsing the packet and handing body and IV back to native code. The string, URL,
 * JSON, map and byte helpers all funnel into aesEncrypt and then into URL-safe Base64, while
 * decryptResponse runs the reverse path. Public entry points log failures and rethrow them as
 * SecBoxCipherException with a numeric code, wrapping unexpected throwables as -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.Digests;
import com.vivo.secboxsdk.util.Logger2;
import com.vivo.secboxsdk.util.QueryStringCodec;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.PacketUtil;
import com.vivo.secboxsdk.protocol.CryptoPacket;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.PrimaryStringDecoder;
import app.codec2.SecondaryStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全盒加解密工具类
 */
public class SecBoxCipher {

    public static final String TAG = PrimaryStringDecoder.decode(new byte[]{}, 45);

    /**
     * Output uses the URL-safe alphabet with no padding and no line breaks; every encode and
     * decode in this class passes these same flags, so ciphertext from the encrypt helpers can
     * only be read back with them.
     */
    public static final int BASE64_FLAG = Base64.NO_WRAP|Base64.URL_SAFE|Base64.NO_PADDING;

    /**
     * Holds the lazily created shared instance; the class keeps no per-instance state, so all
     * callers get equivalent behaviour from it.
     */
    private static SecBoxCipher secBoxCipher = null;

    /**
     * The null check runs once outside the lock for speed and again inside it, so two threads
     * racing on first use still create a single instance.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * 随机生成16字节密钥
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    /**
     * 随机生成字节流
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        // Zero or negative lengths are rejected with code -2, the bad length appended to the
        // message; a length of 16 returns 16 random bytes.
        if (length <= 0) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 82) + String.valueOf(length), -2);
        }
        // A new SecureRandom is created per call rather than shared.
        SecureRandom random = new SecureRandom();
        byte[] result = new byte[length];
        random.nextBytes(result);
        return result;
    }

    /**
     * aes加密
     */
    public byte[] aesEncrypt(byte[] plainBytes, byte[] keyBytes) throws SecBoxCipherException {
        // Null or empty plaintext or key is rejected up front with code -1, before any native
        // work.
        if (Digests.isEmptyBytes(plainBytes) || Digests.isEmptyBytes(keyBytes)) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 218), -1);
        }
        try {
            return aesEncryptImpl(plainBytes, keyBytes);
        } catch (SecBoxCipherException e){
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 46),
                    SecondaryStringDecoder.decode(new byte[]{}, 224) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 187),
                    PrimaryStringDecoder.decode(new byte[]{}, 227) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    private byte[] aesEncryptImpl(byte[] plainBytes, byte[] keyBytes) throws SecBoxCipherException {
        // The IV is fresh on every call, so encrypting the same plaintext twice with the same key
        // gives different packets; the IV travels inside the packet so decryption can recover it.
        byte[] iv = generateRandom(16);
        byte[] encryptedBody = SecBoxNative.aesEncrypt(plainBytes, keyBytes, iv);
        // The caller's AES key itself is RSA-encrypted by native code and carried in the packet,
        // while decryption here still needs the caller to supply keyBytes.
        byte[] encryptKey = SecBoxNative.rsaEncrypt(keyBytes);
        String keyToken = SecondaryStringDecoder.decode(new byte[]{}, 132);
        // The constants 1 and 19 fill the key-version and encryption-type slots, the same slots
        // aesDecryptImpl fills from the parsed header.
        CryptoPacket cryptoPacket = new CryptoPacket(keyToken,
                1, 19, encryptedBody, iv, encryptKey);
        return cryptoPacket.toBytes();
    }

    /**
     * 字符串aes加密
     */
    public String aesEncryptToString(String plainString, byte[] keyBytes) throws SecBoxCipherException {
        try {
            // getBytes uses the platform default charset, matching the new String call in
            // aesDecryptFromString, so a round trip on the same platform restores the text.
            byte[] encryptBytes = aesEncrypt(plainString.getBytes(), keyBytes);
            return base64URLSafeEncode(encryptBytes);
        } catch (SecBoxCipherException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 193),
                    SecondaryStringDecoder.decode(new byte[]{}, 168) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 208),
                    PrimaryStringDecoder.decode(new byte[]{}, 83) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * aes解密
     */
    public byte[] aesDecrypt(byte[] cipherBytes, byte[] keyBytes) throws SecBoxCipherException {
        // Unlike aesEncrypt, input checks happen inside the Impl method, so their exceptions are
        // logged here before being rethrown.
        try {
            return aesDecryptImpl(cipherBytes, keyBytes);
        } catch (SecBoxCipherException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 162),
                    PrimaryStringDecoder.decode(new byte[]{}, 60) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 66),
                    PrimaryStringDecoder.decode(new byte[]{}, 59) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Rejects null or empty input with code -1, then requires at least 12 bytes because the
     * protocol version sits at offsets 10 and 11.
     */
    private byte[] aesDecryptImpl(byte[] cipherBytes, byte[] keyBytes) throws SecBoxCipherException {
        if (Digests.isEmptyBytes(cipherBytes) || Digests.isEmptyBytes(keyBytes)) {
            throw new SecBoxCipherException(SecondaryStringDecoder.decode(new byte[]{}, 214), -1);
        }
        byte[] versionBuff = new byte[2];
        // Without this guard a short array would make the copy below throw; here it fails cleanly
        // with code -20.
        if (cipherBytes.length < 12) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 244), -20);
        }
        // 报文第10、11字节为协议版本号
        System.arraycopy(cipherBytes, 10, versionBuff, 0, 2);
        int version = PacketUtil.bytesToInt(versionBuff);
        // Only version 500 is accepted; any other value fails with code -21 and the version is
        // embedded in the message.
        if (version != 500) {
            throw new SecBoxCipherException(
                    PrimaryStringDecoder.decode(new byte[]{}, 28) + version
                            + PrimaryStringDecoder.decode(new byte[]{}, 187), -21);
        } else {
            // Parsing failures are detected by result rather than exception: a null header or an
            // empty key token gives code -20, a null body gives code -23.
            PacketParser parser = new PacketParser(cipherBytes);
            CryptoHeader header = parser.getHeader();
            if (header == null) {
                Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 253),
                        PrimaryStringDecoder.decode(new byte[]{}, 68));
                throw new SecBoxCipherException(SecondaryStringDecoder.decode(new byte[]{}, 139), -20);
            }
            String keyToken = header.getKeyToken();
            if (TextUtils.isEmpty(keyToken)) {
                Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 116),
                        PrimaryStringDecoder.decode(new byte[]{}, 242));
                throw new SecBoxCipherException(SecondaryStringDecoder.decode(new byte[]{}, 178), -20);
            }
            byte[] bytes = parser.getBody();
            if (bytes == null) {
                Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 4),
                        PrimaryStringDecoder.decode(new byte[]{}, 235));
                throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 234), -23);
            }
            // The packet is rebuilt from the parsed fields; the native call then decrypts its body
            // with its IV and the caller's key.
            CryptoPacket packet = new CryptoPacket(keyToken, header.getKeyVersion(), header.getEncryptType(),
                    bytes, parser.getIv(), parser.getEncryptedKey());
            packet.setTag(parser.getTag());
            packet.setMac(parser.getMac());
            packet.setPadding(parser.getPadding());
            return SecBoxNative.aesDecrypt(packet.getBody(), keyBytes, packet.getIv());
        }
    }

    /**
     * 字符串aes解密
     */
    public String aesDecryptFromString(String cryptoText, byte[] keyBytes) throws SecBoxCipherException {
        try {
            // Decoding comes first, so empty or malformed text fails in base64URLSafeDecode with
            // code -1 or -17 before any decryption.
            byte[] decryptBytes = base64URLSafeDecode(cryptoText);
            return new String(aesDecrypt(decryptBytes, keyBytes));
        } catch (SecBoxCipherException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 213),
                    SecondaryStringDecoder.decode(new byte[]{}, 234) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 231),
                    SecondaryStringDecoder.decode(new byte[]{}, 214) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * base64解码
     */
    public byte[] base64URLSafeDecode(String cryptoText) throws SecBoxCipherException {
        try {
            // Null or empty text is rejected with code -1.
            if (Digests.isNullOrEmpty(cryptoText)) {
                throw new SecBoxCipherException(SecondaryStringDecoder.decode(new byte[]{}, 138), -1);
            }
            // Malformed input makes Base64.decode throw IllegalArgumentException, which the
            // Throwable branch maps to code -17.
            return Base64.decode(cryptoText, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 159),
                    PrimaryStringDecoder.decode(new byte[]{}, 88) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 242),
                    SecondaryStringDecoder.decode(new byte[]{}, 222) + throwable.getMessage());
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 171), -17);
        }
    }

    /**
     * base64编码
     */
    public String base64URLSafeEncode(byte[] originalBytes) throws SecBoxCipherException {
        try {
            // Null or empty input is rejected with code -1 instead of producing an empty string.
            if (Digests.isEmptyBytes(originalBytes)) {
                throw new SecBoxCipherException(SecondaryStringDecoder.decode(new byte[]{}, 75), -1);
            }
            return Base64.encodeToString(originalBytes, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 135),
                    SecondaryStringDecoder.decode(new byte[]{}, 7) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 50),
                    SecondaryStringDecoder.decode(new byte[]{}, 199) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * url安全加密
     */
    public String toSecurityUrl(String url, byte[] keyBytes) throws SecBoxCipherException {
        return toSecurityUrlImpl(url, keyBytes);
    }

    /**
     * Builds a URL whose query is replaced by its encrypted form: the part before the separator is
     * kept, the parameters are re-serialised, encrypted and Base64-encoded, then joined by a
     * format string.
     */
    private String toSecurityUrlImpl(String url, byte[] keyBytes) throws SecBoxCipherException {
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 103), -1);
        }
        String stringBuilder = null;
        // The URL must contain a marker string; it is then split at most once, so any later
        // separator occurrences stay in the discarded tail and only the leading part becomes the
        // base.
        if (!TextUtils.isEmpty(url) && url.contains(PrimaryStringDecoder.decode(new byte[]{}, 215))) {
            String[] urlPreSplit = url.split(PrimaryStringDecoder.decode(new byte[]{}, 53), 2);
            stringBuilder = urlPreSplit[0];
        }
        // A URL without the marker, or with nothing before the separator, fails with code -19.
        if (TextUtils.isEmpty(stringBuilder)) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 72), -19);
        }
        // Parameters are parsed from the whole URL; a null or empty result also fails with code
        // -19.
        Map<String, String> params = QueryStringCodec.parseQuery(url);
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 234), -19);
        }
        String result = "";
        try {
            // The parameters go through buildQuery before encryption, so the encrypted query
            // follows QueryStringCodec's serialisation rather than the caller's original text; an
            // unsupported charset maps to code -26.
            byte[] encryptData = aesEncrypt(
                    QueryStringCodec.buildQuery(params).getBytes(PrimaryStringDecoder.decode(new byte[]{}, 238)),
                    keyBytes);
            if (encryptData == null || encryptData.length == 0) {
                return "";
            }
            // Encoding calls Base64 directly with the shared flags, skipping the empty check in
            // base64URLSafeEncode, which the length test above already covers.
            result = String.format(SecondaryStringDecoder.decode(new byte[]{}, 229), stringBuilder,
                    Base64.encodeToString(encryptData, BASE64_FLAG));
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 233),
                    SecondaryStringDecoder.decode(new byte[]{}, 87) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 210),
                    SecondaryStringDecoder.decode(new byte[]{}, 96) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 74),
                    SecondaryStringDecoder.decode(new byte[]{}, 245) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        return result;

    }

    /**
     * map 转 json
     */
    private String map2Json(Map<String, String> dataMap, boolean needSort) {
        String jsonStr = "";
        try {
            List<String> keys = new ArrayList<>(dataMap.keySet());
            if (needSort) {
                Collections.sort(keys);
            }
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keys.size(); ++i) {
                String key = keys.get(i);
                String value = dataMap.get(key);
                jsonObject.put(key, value);
            }
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            Logger2.logException(PrimaryStringDecoder.decode(new byte[]{}, 199),
                    PrimaryStringDecoder.decode(new byte[]{}, 13) + e.getMessage(), e);
        }
        return jsonStr;
    }

    /**
     * json 安全加密
     */
    public String toSecurityJson(String jsonStr, byte[] keyBytes) throws SecBoxCipherException {
        // Wraps the encrypted JSON in a single-entry map and serialises it without sorting; a null
        // map is logged and turned into a null return.
        Map<String, String> dataMap = json2SecurityMap(jsonStr, keyBytes);
        if (dataMap != null) {
            return map2Json(dataMap, false);
        } else {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 254),
                    SecondaryStringDecoder.decode(new byte[]{}, 90));
            return null;
        }
    }

    /**
     * json 安全加密
     */
    private Map<String, String> json2SecurityMap(String jsonStr, byte[] keyBytes) throws SecBoxCipherException {
        // Empty JSON text fails with code -19; the text is encrypted as-is, without parsing it as
        // JSON first.
        if (TextUtils.isEmpty(jsonStr)) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 215), -19);
        }
        Map<String, String> result = null;
        try {
            byte[] encryptData = aesEncrypt(
                    jsonStr.getBytes(SecondaryStringDecoder.decode(new byte[]{}, 57)), keyBytes);
            if (encryptData == null || encryptData.length == 0) {
                return null;
            }
            // The result holds one entry under a fixed key whose value is the Base64 packet, so
            // the caller's field names never appear in the output.
            result = new HashMap<>();
            result.put(SecondaryStringDecoder.decode(new byte[]{}, 84),
                    Base64.encodeToString(encryptData, BASE64_FLAG));
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 96),
                    PrimaryStringDecoder.decode(new byte[]{}, 112) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 193),
                    SecondaryStringDecoder.decode(new byte[]{}, 174) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 221),
                    PrimaryStringDecoder.decode(new byte[]{}, 208) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        return result;
    }

    public Map<String, String> toSecurityMap(Map<String, String> originMap, byte[] keyBytes) throws SecBoxCipherException {
        return toSecurityMapImpl(originMap, keyBytes);
    }

    /**
     * The whole map is serialised into one query string and encrypted as a unit, giving a
     * one-entry map; a null or empty map fails with code -19.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> originMap, byte[] keyBytes) throws SecBoxCipherException {
        if (originMap == null || originMap.size() == 0) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 54), -19);
        }
        Map<String, String> map = null;
        try {
            byte[] encryptData = aesEncrypt(QueryStringCodec.buildQuery(originMap)
                    .getBytes(SecondaryStringDecoder.decode(new byte[]{}, 229)), keyBytes);
            if (encryptData == null || encryptData.length == 0) {
                return null;
            }
            map = new HashMap<>();
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 181),
                    Base64.encodeToString(encryptData, BASE64_FLAG));
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 185),
                    PrimaryStringDecoder.decode(new byte[]{}, 73) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 0),
                    PrimaryStringDecoder.decode(new byte[]{}, 169) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 48),
                    SecondaryStringDecoder.decode(new byte[]{}, 81) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, - 1000);
        }
        return map;
    }

    /**
     * 安全加密
     */
    public byte[] toSecurityBytes(Map<String, String> originMap, byte[] keyBytes) throws SecBoxCipherException {
        // An empty or null map is rejected here with code -19 before toSecurityMap repeats the
        // same check.
        if (originMap == null || originMap.size() == 0) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 113), -19);
        }

        byte[] result;
        try {
            Map<String, String> securityMap = toSecurityMap(originMap, keyBytes);
            // With the one-entry map toSecurityMap builds, the loop takes only the final-element
            // branch and writes key, one separator and value; the other branch adds different
            // separators between entries of larger maps.
            List<String> keys = new ArrayList<>(securityMap.keySet());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keys.size(); ++i) {
                String key = keys.get(i);
                String value = securityMap.get(key);
                if (i == keys.size() - 1) {
                    sb.append(key).append(SecondaryStringDecoder.decode(new byte[]{}, 132)).append(value);
                } else {
                    sb.append(key).append(SecondaryStringDecoder.decode(new byte[]{}, 126)).append(value)
                            .append(SecondaryStringDecoder.decode(new byte[]{}, 164));
                }
            }
            // The joined text is turned into bytes with the platform default charset.
            result = sb.toString().getBytes();
        } catch (SecBoxCipherException e) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 15),
                    SecondaryStringDecoder.decode(new byte[]{}, 67) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 67),
                    PrimaryStringDecoder.decode(new byte[]{}, 233) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        return result;
    }

    /**
     * 解密响应报文
     */
    public String decryptResponse(String body, byte[] keyBytes) throws SecBoxCipherException {
        // Expects the body in the form aesEncryptToString produces, URL-safe Base64 of a packet,
        // and returns the plaintext decoded with the default charset.
        return aesDecryptFromString(body, keyBytes);
    }

    public static String getSdkName() {
        return PrimaryStringDecoder.decode(new byte[]{}, 46);
    }

    /**
     * The reported SDK version is the fixed value 1.
     */
    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Checks and hashing happen in sha256Impl; this wrapper only logs and maps failures, turning
     * unexpected throwables into code -1000.
     */
    public String sha256(byte[] originBytes) throws SecBoxCipherException {
        try {
            return sha256Impl(originBytes);
        } catch (SecBoxCipherException e) {
            Logger2.logError(PrimaryStringDecoder.decode(new byte[]{}, 206),
                    PrimaryStringDecoder.decode(new byte[]{}, 111) + e.getMessage());
            throw e;
        } catch (Throwable throwable) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 122),
                    SecondaryStringDecoder.decode(new byte[]{}, 1) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Null or empty input is rejected with code -1; otherwise the String result is whatever
     * Digests.digest returns for the bytes.
     */
    private String sha256Impl(byte[] originBytes) throws SecBoxCipherException {
        if (Digests.isEmptyBytes(originBytes)) {
            throw new SecBoxCipherException(PrimaryStringDecoder.decode(new byte[]{}, 139), -1);
        }
        return Digests.digest(originBytes);
    }


}
