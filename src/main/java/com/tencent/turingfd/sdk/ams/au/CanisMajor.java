package com.tencent.turingfd.sdk.ams.au;

/**
 * Empty interface declaring no methods.
 */
public interface CanisMajor {
}
