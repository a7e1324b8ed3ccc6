package com.reyun.plugin.oaid;

/**
 * Stand-in for the OAID plugin's result callback (the plugin is a separate library).
 */
public interface OaidResultCallback {

    void doGetSuccess(OaidInfo oaidInfo);

    void doGetFailed(String error);
}
