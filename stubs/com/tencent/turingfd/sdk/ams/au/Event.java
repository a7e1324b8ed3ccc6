package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: an input event
 * with its type and its core data.
 */
public final class Event {
    public int type;
    public Core core;
}
