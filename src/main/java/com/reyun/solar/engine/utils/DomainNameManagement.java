/*
 * Builds base URLs for event reporting, SDK log upload and rule fetching from the current
 * settings. When a setting is empty it falls back to the region plugin's domains. Each result gets
 * a trailing slash appended if it lacks one.
 */
package com.reyun.solar.engine.utils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.region.lib.SolarEngineRegionPluginManager;

public final class DomainNameManagement {
    public static final String DOMAIN_NAME_SUFFIX = "/";
    public static final String TAG = "SolarEngineSDK.DomainNameManagement";

    public String getBaseDomainName() {
        String receiverDomain = Global.getInstance().getSettingInfo().receiverDomain;
        if (Objects.isEmpty(receiverDomain)) {
            receiverDomain = SolarEngineRegionPluginManager.getEventDomain();
        }
        // The custom domain is applied last, so when available it overrides both the setting and
        // the fallback.
        if (Global.getInstance().customdomainAvailable()) {
            receiverDomain = Global.getInstance().getCustomDomain().getReceiverDomain();
        }
        return !receiverDomain.endsWith("/") ? receiverDomain + "/" : receiverDomain;
    }

    public String getRecordLogDomainName() {
        // Unlike the other two, log uploads ignore the custom domain, and their fallback is the
        // event domain.
        String receiverSDKLogDomain = Global.getInstance().getSettingInfo().receiverSDKLogDomain;
        if (Objects.isEmpty(receiverSDKLogDomain)) {
            receiverSDKLogDomain = SolarEngineRegionPluginManager.getEventDomain();
        }
        return !receiverSDKLogDomain.endsWith("/") ? receiverSDKLogDomain + "/" : receiverSDKLogDomain;
    }

    public String getRuleDomainName() {
        String ruleDomain = Global.getInstance().getSettingInfo().ruleDomain;
        if (Objects.isEmpty(ruleDomain)) {
            ruleDomain = SolarEngineRegionPluginManager.getRuleDomain();
        }
        if (Global.getInstance().customdomainAvailable()) {
            ruleDomain = Global.getInstance().getCustomDomain().getRuleDomain();
        }
        return !ruleDomain.endsWith("/") ? ruleDomain + "/" : ruleDomain;
    }
}
