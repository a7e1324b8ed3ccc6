package com.tencent.turingfd.sdk.ams.au;

import java.io.Closeable;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: closes a stream
 * and ignores the failure.
 */
public final class Ara {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
