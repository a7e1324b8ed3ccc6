/*
 * A handler acts on a callback whose run() it may call to proceed.
 */
package com.vivo.sdkplugin.handler;

public interface Handler2<T extends Handler2.Callback2> {

    public interface Callback2 {
        void run();
    }

    void handle(T t);
}
