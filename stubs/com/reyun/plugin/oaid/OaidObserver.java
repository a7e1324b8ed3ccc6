package com.reyun.plugin.oaid;

/**
 * Stand-in for the OAID plugin's change observer (the plugin is a separate library).
 */
public interface OaidObserver {

    void onOaidChanged(String oaid);
}
