/*
 * Symmetric encrypt and decrypt helpers over javax.crypto.Cipher, with algorithm, transformation
 * and text charset taken from constant strings. Both build the SecretKeySpec from key.getBytes()
 * in the platform default charset, so the key must give a byte length the algorithm accepts or
 * init throws InvalidKeyException.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AESUtil {

    /**
     * Undoes encrypt only when the same key is used and both constant sets name the same algorithm
     * and transformation; returns raw plaintext bytes, leaving charset decoding to the caller.
     */
    public static byte[] decrypt(String key, byte[] value) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, 247));

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 127));
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
        // doFinal can throw BadPaddingException or IllegalBlockSizeException when the input was
        // not produced with this key and transformation.
        return cipher.doFinal(value);
    }

    public static byte[] encrypt(String key, String value) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(), StringDecoderAlt.decode(new byte[]{}, 138));

        Cipher cipher = Cipher.getInstance(StringDecoderAlt.decode(new byte[]{}, 38));
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
        return cipher.doFinal(value.getBytes(StringDecoderAlt.decode(new byte[]{}, 77)));
    }

}
