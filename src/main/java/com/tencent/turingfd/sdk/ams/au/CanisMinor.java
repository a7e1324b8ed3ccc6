package com.tencent.turingfd.sdk.ams.au;

/**
 * Contract with one query, isEnabled, returning a boolean.
 */
public interface CanisMinor {
    boolean isEnabled();
}
