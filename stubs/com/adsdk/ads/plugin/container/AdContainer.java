package com.adsdk.ads.plugin.container;

import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Stand-in for the renamed third-party ad SDK's ad container that a loader hands its plug-in, which is not part of this project.
 */
public class AdContainer implements ResultData {
}
