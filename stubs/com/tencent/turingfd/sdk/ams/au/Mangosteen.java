package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: hex digits.
 */
public final class Mangosteen {

    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
}
