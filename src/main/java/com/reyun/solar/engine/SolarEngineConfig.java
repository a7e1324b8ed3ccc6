/*
 * Holds the SDK's startup settings. The nested Builder collects them, and the config constructor
 * copies them field by field. Most fields are final, but the debug-model flag, the GDPR flag and
 * the attribution listener can still be changed through setters after build, and every non-final
 * field is public. enableAutoTrackEvent also switches flags on the AutoTrackManager singleton at
 * the moment it is called, not at build. The two Boolean consent fields stay null until set, so
 * null means no value was given.
 */
package com.reyun.solar.engine;

import com.reyun.solar.engine.autotrack.AutoTrackEventType;
import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.config.BaseConfig;
import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.reporter.ReporterType;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/**
 * SolarEngineSDK 初始化配置类
 *
 */
public final class SolarEngineConfig {

    /**
     * Same map instance as the builder's, so entries added to the builder after build also appear
     * here.
     */
    public final Map<String, BaseConfig> configs;
    public final boolean debug;
    public final X509TrustManager trustManager;
    public final HostnameVerifier hostnameVerifier;
    public final ReporterType reporterType;
    public final RemoteConfig remoteConfig;
    public final CustomDomain customDomain;
    public boolean isDebugModel;
    public boolean isEnable2GReporting = false;
    public OnAttributionListener attributionListener;
    public boolean isGDPRArea = false;
    public boolean isCoppaEnabled = false;
    public boolean isKidsAppEnabled = false;
    /**
     * Both stay null unless the builder's matching method was called; a given value becomes true
     * or false.
     */
    public Boolean adPersonalizationEnabled = null;
    public Boolean adUserDataEnabled = null;
    public String fbAppID;
    public boolean enableDelayDeeplink = false;
    /**
     * The list exactly as passed to enableAutoTrackEvent, or null if that method was never called.
     */
    public final List<AutoTrackEventType> autoTrackEventTypeList;
    public boolean isSupportMultiProcess;
    /**
     * The three device identifier switches default to true.
     */
    public boolean isOAIDEnabled = true;
    public boolean isAndroidIDEnabled = true;
    public boolean isImeiEnabled = true;

    /**
     * Returns null when no value was set, so callers must handle a missing setting.
     */
    public Boolean getAdPersonalizationEnabled() {
        return adPersonalizationEnabled;
    }

    public Boolean getAdUserDataEnabled() {
        return adUserDataEnabled;
    }

    /**
     * Null unless set through the builder or setOnAttributionListener.
     */
    public OnAttributionListener getAttributionListener() {
        return attributionListener;
    }

    public List<AutoTrackEventType> getAutoTrackEventTypeList() {
        return autoTrackEventTypeList;
    }

    public Map<String, BaseConfig> getConfigs() {
        return configs;
    }

    public CustomDomain getCustomDomain() {
        return customDomain;
    }

    public String getFbAppID() {
        return fbAppID;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public ReporterType getReporterType() {
        return reporterType;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public boolean isAndroidIDEnabled() {
        return isAndroidIDEnabled;
    }

    public boolean isCoppaEnabled() {
        return isCoppaEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugModel() {
        return isDebugModel;
    }

    public boolean isEnable2GReporting() {
        return isEnable2GReporting;
    }

    public boolean isEnableDelayDeeplink() {
        return enableDelayDeeplink;
    }

    public boolean isGDPRArea() {
        return isGDPRArea;
    }

    public boolean isImeiEnabled() {
        return isImeiEnabled;
    }

    public boolean isKidsAppEnabled() {
        return isKidsAppEnabled;
    }

    public boolean isOAIDEnabled() {
        return isOAIDEnabled;
    }

    public boolean isSupportMultiProcess() {
        return isSupportMultiProcess;
    }

    /**
     * Setters like this one change an already built config in place.
     */
    public void setDebugModel(boolean debugModel) {
        isDebugModel = debugModel;
    }

    public void setGDPRArea(boolean GDPRArea) {
        isGDPRArea = GDPRArea;
    }

    public void setOnAttributionListener(OnAttributionListener attributionListener) {
        this.attributionListener = attributionListener;
    }

    /**
     * Copies every builder field; all but the configs map are copied by value or reference once,
     * so later builder changes to them do not reach this object.
     */
    public SolarEngineConfig(Builder builder) {
        this.configs = builder.configs;
        this.debug = builder.debug;
        this.trustManager = builder.trustManager;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.reporterType = builder.reporterType;
        this.remoteConfig = builder.remoteConfig;
        this.customDomain = builder.customDomain;
        this.isDebugModel = builder.isDebugModel;
        this.isEnable2GReporting = builder.isEnable2GReporting;
        this.autoTrackEventTypeList = builder.autoTrackEventTypeList;
        this.isGDPRArea = builder.isGDPRArea;
        this.isCoppaEnabled = builder.isCoppaEnabled;
        this.isKidsAppEnabled = builder.isKidsAppEnabled;
        this.adPersonalizationEnabled = builder.adPersonalizationEnabled;
        this.adUserDataEnabled = builder.adUserDataEnabled;
        this.fbAppID = builder.fbAppID;
        this.enableDelayDeeplink = builder.enableDelayDeeplink;
        this.isSupportMultiProcess = builder.isSupportMultiProcess;
        this.isOAIDEnabled = builder.isOAIDEnabled;
        this.isAndroidIDEnabled = builder.isAndroidIDEnabled;
        this.isImeiEnabled = builder.isImeiEnabled;
    }

    public final static class Builder {

        /**
         * Keyed by host; a second withConfig with the same host replaces the earlier entry.
         */
        public final Map<String, BaseConfig> configs = new HashMap<>();
        public boolean debug = false;
        public X509TrustManager trustManager;
        public HostnameVerifier hostnameVerifier;
        /**
         * Used when withReporterType is never called.
         */
        public ReporterType reporterType = ReporterType.REPORTER_TYPE_DEFAULT;
        public boolean isDebugModel = false;
        public boolean isEnable2GReporting = false;
        public boolean isGDPRArea = false;
        public boolean isCoppaEnabled = false;
        public boolean isKidsAppEnabled = false;
        public Boolean adPersonalizationEnabled = null;
        public Boolean adUserDataEnabled = null;
        public String fbAppID;
        public RemoteConfig remoteConfig;
        public CustomDomain customDomain;
        public boolean enableDelayDeeplink = false;
        /**
         * Null by default, which leaves auto-tracking flags untouched.
         */
        public List<AutoTrackEventType> autoTrackEventTypeList;
        public boolean isSupportMultiProcess = false;
        public boolean isOAIDEnabled = true;
        public boolean isAndroidIDEnabled = true;
        public boolean isImeiEnabled = true;

        /**
         * 设置 adPersonalization 的默认值
         *
         * @param adPersonalizationEnabled adPersonalization 默认值
         * @return Builder
         */
        public Builder adPersonalizationEnabled(boolean adPersonalizationEnabled) {
            // Boxed into the nullable field, which marks the setting as given.
            this.adPersonalizationEnabled = adPersonalizationEnabled;
            return this;
        }

        /**
         * 设置 adUserData 的默认值
         *
         * @param adUserDataEnabled adUserData 默认值
         * @return Builder
         */
        public Builder adUserDataEnabled(boolean adUserDataEnabled) {
            this.adUserDataEnabled = adUserDataEnabled;
            return this;
        }

        /**
         * 构建 SolarEngineConfig
         *
         * @return SolarEngineConfig
         */
        public SolarEngineConfig build() {
            // Each call gives a new config from the current builder values; all of them share the
            // one configs map.
            return new SolarEngineConfig(this);
        }

        /**
         * 是否启用 2G 网络上报
         *
         * @param value 是否启用 2G 网络上报
         * @return Builder
         */
        public Builder enable2GReporting(boolean value) {
            this.isEnable2GReporting = value;
            return this;
        }

        /**
         * Enables the sending of auto-tracking events.
         * @param eventTypeList The list of autoTrackEventType that will be subjected to auto-tracking. The default value is null (disabled).
         * @return Builder
         */
        public Builder enableAutoTrackEvent(List<AutoTrackEventType> eventTypeList) {
            this.autoTrackEventTypeList = eventTypeList;
            // A null or empty list leaves the AutoTrackManager flags as they are; listed types
            // only turn flags on, never off.
            if(Objects.isNotNull(eventTypeList) && eventTypeList.size() > 0) {
                // The change reaches the singleton immediately, even if build is never called.
                if(eventTypeList.contains(AutoTrackEventType.AutoTrackAppViewScreen))
                    AutoTrackManager.getInstance().setEnableAutoTrackAppViewScreen(true);
                if(eventTypeList.contains((AutoTrackEventType.AutotrackAppClick)))
                    AutoTrackManager.getInstance().setEnableAutoTrackAppClick(true);
            }
            return this;
        }

        public Builder enableDelayDeeplink(boolean enabled){
            this.enableDelayDeeplink = enabled;
            return this;
        }

        public Builder isAndroidIDEnabled(boolean androidIDEnabled) {
            isAndroidIDEnabled = androidIDEnabled;
            return this;
        }

        /**
         * 开启日志打印
         *
         * @return Builder
         */
        public Builder logEnabled() {
            // No builder method sets debug back to false.
            this.debug = true;
            return this;
        }

        public Builder isDebugModel(boolean isDebugModel){
            this.isDebugModel = isDebugModel;
            return this;
        }

        public Builder isGDPRArea(boolean isGDPRArea){
            this.isGDPRArea = isGDPRArea;
            return this;
        }

        public Builder isImeiEnabled(boolean imeiEnabled) {
            isImeiEnabled = imeiEnabled;
            return this;
        }

        public Builder isOAIDEnabled(boolean OAIDEnabled) {
            isOAIDEnabled = OAIDEnabled;
            return this;
        }

        /**
         * 设置是否启用 COPPA
         *
         * @return Builder
         */
        public Builder setCoppaEnabled(boolean isEnabled){
            this.isCoppaEnabled = isEnabled;
            return this;
        }

        public Builder setFbAppID(String fbAppID){
            this.fbAppID = fbAppID;
            return this;
        }

        public Builder setKidsAppEnabled(boolean isEnabled){
            this.isKidsAppEnabled = isEnabled;
            return this;
        }

        public Builder supportMultiProcess(boolean isSupport){
            isSupportMultiProcess = isSupport;
            return this;
        }

        public Builder withConfig(String host, BaseConfig config) {
            // The host string is used as given; HashMap also accepts null as a key.
            this.configs.put(host, config);
            return this;
        }

        public Builder withCustomDomain(CustomDomain customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        /**
         * Stored as given and exposed through getHostnameVerifier; this class does not use it
         * itself.
         */
        public Builder withHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * 设置 RemoteConfig
         *
         * @param remoteConfig RemoteConfig
         * @return Builder
         */
        public Builder withRemoteConfig(RemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
            return this;
        }


        public Builder withReporterType(ReporterType reporterType) {
            // Passing null replaces the default reporter type with null.
            this.reporterType = reporterType;
            return this;
        }

        public Builder withTrustManager(X509TrustManager trustManager) {
            // Stored as given and exposed through getTrustManager; null is the default when this
            // is not called.
            this.trustManager = trustManager;
            return this;
        }

    }


}
