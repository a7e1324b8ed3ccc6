/*
 * Supplies two fixed key strings and computes a lowercase hex HMAC-MD5 of a string with a given
 * key, logging failures through Global's logger and returning null.
 */
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 安全加密工具类
 */
public final class SeSecurityUtils {

    public static final String TAG = "SolarEngineSDK.SeSecurityUtils";

    /**
     * Encodes the literal to bytes and decodes it back with the platform default charset.
     */
    public static String getHmacKey() {
        byte[] result = "HMAC_KEY_PLACEHOLDER".getBytes();
        return new String(result);
    }

    public static String getKey() {
        byte[] result = "KEY_PLACEHOLDER".getBytes();
        return new String(result);
    }

    /**
     * The key is encoded as UTF-8 and the message as ASCII; MD5 yields 16 bytes, so the result is
     * 32 hex characters, or null after a caught exception.
     */
    public static String getHmacMd5Str(String srcStr, String key) {
        String output = null;
        try {
            SecretKeySpec sk = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(sk);
            byte[] result = mac.doFinal(srcStr.getBytes("ASCII"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead
                // of a sign-extended "ffffffff".
                String strApp = Integer.toHexString((int) result[i] & 0xFF);
                // Pads single-digit bytes: 0x0A becomes "a" from toHexString and is written as
                // "0a".
                if (strApp.length() == 1) {
                    sb.append('0');
                }
                sb.append(strApp);
            }
            output = sb.toString();
        } catch (UnsupportedEncodingException    |
                 InvalidKeyException             |
                 NoSuchAlgorithmException e) {
            Global.getInstance().getLogger().logError(TAG,"get hmac failed");
        }

        return output;
    }
}
