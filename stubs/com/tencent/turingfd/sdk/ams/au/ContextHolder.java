package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the context its
 * init stores; nothing here sets it.
 */
public final class ContextHolder {

    public static Context context;
}
