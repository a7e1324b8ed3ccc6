package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the time of an
 * event.
 */
public final class Core {
    public long timestamp;
}
