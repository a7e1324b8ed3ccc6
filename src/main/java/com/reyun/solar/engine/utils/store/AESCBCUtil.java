package com.reyun.solar.engine.utils.store;

import android.util.Base64;

import com.reyun.solar.engine.Global;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 128-bit key made from the MD5 of SeSecurityUtils.getKey(), which
 * also serves as the IV. Results are Base64 text; any failure gives "".
 */
public final class AESCBCUtil {

    public static final String TAG = "SolarEngineSDK.AESCBCUtil";

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(SeSecurityUtils.getKey().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    public static String encryptF(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "encrypt failed", e);
            return "";
        }
    }

    public static String decryptF(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "decrypt failed", e);
            return "";
        }
    }
}
