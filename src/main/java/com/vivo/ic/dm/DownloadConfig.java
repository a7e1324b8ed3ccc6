package com.vivo.ic.dm;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.datareport.DataReportListener;
import com.vivo.ic.dm.impl.DownloadIntercepter;
import com.vivo.ic.dm.impl.DownloadNotiDealer;

import java.net.Proxy;

/**
 * Settings of the download manager, read through {@link GlobalConfigManager}. Unset values keep the defaults
 * that GlobalConfigManager uses when no configuration is given.
 */
public class DownloadConfig {

    Proxy mNetProxy;
    DownloadIntercepter mDownloadIntercepter;
    DownloadNotifier mDownloadNotification;
    DownloadNotiDealer mDownloadNotiDealer;
    DataReportListener mDataReportListener;
    boolean mIsDetect = true;
    boolean mDownloadInMobile = true;
    boolean mAutoStartDownload = false;
    boolean mEnableOKhttp = false;
    boolean mIsKeepProcess = false;
    boolean mShutDownInMobileNotification = false;
    String mDownloadDir;
    int mDownloadProgressGapMs = 500;
    int mCoreSize = 5;
    int mBufferSize = 8192;
    int mReadTimeoutMs = 15000;
    int mConnectTimeoutMs = 30000;
    int mConcurrentNum = 10;

    private DownloadConfig() {
    }

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        public Builder(String downloadDir) {
            config.mDownloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            config.mDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            config.mAutoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            config.mConcurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            config.mIsDetect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(int gapMs) {
            config.mDownloadProgressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            config.mCoreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            config.mDataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            if (config.mDownloadNotification == null) {
                config.mDownloadNotification = new DefaultDownloadNotifier(BaseLib.getContext());
            }
            if (config.mDownloadNotiDealer == null) {
                config.mDownloadNotiDealer = new DefaultDownloadNotiDealer();
            }
            return config;
        }
    }
}
