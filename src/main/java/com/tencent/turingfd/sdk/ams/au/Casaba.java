/*
 * Holds a default mode of 0 and a TTL of one hour in milliseconds, 3600000, in a mutable static
 * field.
 */
package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.TimeUnit;

public class Casaba {
    public static final int DEFAULT_MODE = 0;
    public static long ttlMillis = TimeUnit.HOURS.toMillis(1);

    static {
        TimeUnit.HOURS.toMillis(4);
    }
}
