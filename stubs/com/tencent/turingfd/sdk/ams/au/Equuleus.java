package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: value
 * comparisons used by the structs' equals.
 */
public final class Equuleus {

    public static boolean intEquals(int a, int b) {
        return a == b;
    }

    public static boolean longEquals(long a, long b) {
        return a == b;
    }
}
