package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the OAID binder
 * callback whose waiter reads the id from result once it is notified.
 */
public final class Perseus extends Aquila {

    public volatile boolean finished = false;
    public final AtomicReference<String> result = new AtomicReference<>();
}
