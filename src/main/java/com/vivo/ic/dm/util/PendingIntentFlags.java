/*
 * Adds the immutable or mutable PendingIntent flag to the caller's flags on API 23 and above, and
 * returns the flags unchanged on older releases.
 */
package com.vivo.ic.dm.util;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlags
{
    public static int withImmutableFlag(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static int withMutableFlag(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }
}
