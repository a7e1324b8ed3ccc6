package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values the media config carries encrypted (resource URLs, bid values): Base64 AES text whose key is
 * derived from the config's seed. Text that is not such a cipher text is returned as it is.
 */
public final class AesDecryptor {
    private static final AesDecryptor INSTANCE = new AesDecryptor();

    private AesDecryptor() {
    }

    public static AesDecryptor getInstance() {
        return INSTANCE;
    }

    public String decrypt(String cipherText, String seed) {
        if (cipherText == null || cipherText.isEmpty()) {
            return cipherText;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return cipherText;
        }
    }

    public String encrypt(String plainText, String seed) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return plainText;
        }
    }
}
