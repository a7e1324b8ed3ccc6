package com.adsdk.ads.plugin.action;

/**
 * Stand-in for the renamed third-party ad SDK's action handler, which is not part of this project.
 */
public interface AdActionHandler {
    void performAction();
}
