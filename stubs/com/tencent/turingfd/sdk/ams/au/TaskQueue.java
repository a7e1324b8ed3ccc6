package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: its background
 * worker.
 */
public final class TaskQueue {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
