package com.reyun.plugin.oaid;

/**
 * Stand-in for the OAID plugin's result type (the plugin is a separate library, not part of this
 * project): the OAID read from the device.
 */
public final class OaidInfo {

    private final String oaid;

    public OaidInfo(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
