/*
 * Holds a fixed set of strings filled once when the class loads and answers whether a given key
 * lies outside that set.
 */
package com.vivo.unionsdk;

import java.util.HashSet;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ReservedKeys {
    private static final HashSet<String> reservedKeys = new HashSet<>();

    static {
        reservedKeys.add(StringDecoderAlt.decode(new byte[]{}, 95));
        reservedKeys.add(StringDecoder.decode(new byte[]{}, 229));
        reservedKeys.add(StringDecoder.decode(new byte[]{}, 103));
        reservedKeys.add(StringDecoderAlt.decode(new byte[]{}, 107));
    }

    public static boolean isNotReserved(String key) {
        // Hash lookup in a set that nothing changes after the static block, so the answer for a
        // given key never varies.
        return reservedKeys.contains(key) == false;
    }
}
