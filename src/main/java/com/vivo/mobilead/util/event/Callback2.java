/*
 * Callback taking no arguments and returning nothing, through onCallback.
 */
package com.vivo.mobilead.util.event;

public interface Callback2 {
    void onCallback();
}
