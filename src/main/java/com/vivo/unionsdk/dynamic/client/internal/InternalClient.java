package com.vivo.unionsdk.dynamic.client.internal;

/**
 * The client built into the host app; ready once it has taken over from a loaded plugin client.
 */
public class InternalClient {
    private static final InternalClient INSTANCE = new InternalClient();
    private volatile boolean ready;

    public static InternalClient getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return ready;
    }
}
