package com.vivo.unionsdk.dynamic.client.internal;

/**
 * Whether the encrypted packet protocol is switched on for the client.
 */
public class ProtocolPacket {
    private static final ProtocolPacket INSTANCE = new ProtocolPacket();
    private volatile boolean enabled;

    public static ProtocolPacket getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
