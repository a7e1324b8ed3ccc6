package com.reyun.solar.engine;

/**
 * Result of initialize: 0 success, 102 invalid app key, 103 no context, 104 the distinct id
 * could not be made.
 */
public interface OnInitializationCallback {

    void onInitializationCompleted(int code);
}
