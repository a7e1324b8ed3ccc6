/*
 * Converts strings to and from Base64 text with android.util.Base64 in DEFAULT mode, whose encoded
 * output wraps lines. On an unsupported charset name each method logs the error and returns its
 * input unchanged.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class Base64Util {
    private static final String TAG = null;

    public static String decodeToString(String encodeString) {
        String result = encodeString;
        try {
            // The decoded bytes become a String in the platform default charset; malformed Base64
            // raises IllegalArgumentException, which is not caught here.
            result = new String(android.util.Base64.decode(encodeString.getBytes(StringDecoder.decode(new byte[]{}, 98)), android.util.Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            String msg = StringDecoder.decode(new byte[]{}, 155) + e.toString();
            LOG.d(StringDecoder.decode(new byte[]{}, 89), msg);
        }
        return result;
    }
    public static String encodeToString(String sourceString) {
        String result = sourceString;
        try {
            result = android.util.Base64.encodeToString(sourceString.getBytes(StringDecoder.decode(new byte[]{}, 76)), android.util.Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            String msg = StringDecoder.decode(new byte[]{}, 17) + e.toString();
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 85), msg);
        }

        return result;
    }
}
