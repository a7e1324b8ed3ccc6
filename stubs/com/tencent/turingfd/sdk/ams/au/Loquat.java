package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the event
 * listener.
 */
public interface Loquat {

    void onEvent(Event event);
}
