/*
 * Helper that starts a StringBuilder holding the given string.
 */
package com.tencent.turingfd.sdk.ams.au;

public final class Apple {
    public static StringBuilder fromString(String str) {
        return new StringBuilder().append(str);
    }
}
