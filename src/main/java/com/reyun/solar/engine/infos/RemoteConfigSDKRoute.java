package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.config.RemoteConfig;

/**
 * Tells whether remote config is in use, from the RemoteConfig of the SDK config; the database
 * makes the remote-config and shunt tables only then.
 */
public final class RemoteConfigSDKRoute {

    public boolean isSupportRemoteConfigSDK() {
        RemoteConfig remoteConfig = Global.getInstance().getRemoteConfig();
        return remoteConfig != null && remoteConfig.isEnable();
    }
}
