package com.vivo.mobilead.antifraud;

import android.app.Application;

import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.touch.DeviceIdProvider;
import com.vivo.mobilead.antifraud.touch.DeviceIdentity;

import java.util.Set;

/**
 * Entry of the anti-fraud fingerprint: {@link #create} keeps the option and the app, and starts sending the
 * fingerprint to the option's address; the id that the server gives goes to the registered callback.
 */
public final class VivoAntiFraud {
    public static VivoOption option;
    private static IServerSmidCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static boolean create(Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        option = vivoOption;
        AppContextHolder.context = application;
        AppContextHolder.appContext = application;
        DeviceIdentity.getInstance().init(vivoOption.getOrganization(), vivoOption.getAppId());
        DeviceIdProvider.getInstance().startPolling();
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Receives the id the server gave, or an error code. */
    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    /** Receives the local device id. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /** Settings of the fingerprint: who sends it, where it goes and what it leaves out. */
    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect;
        private boolean enabled = true;
        private boolean verbose;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public Set<String> getBlockedItems() {
            return notCollect;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isVerbose() {
            return verbose;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }
    }
}
