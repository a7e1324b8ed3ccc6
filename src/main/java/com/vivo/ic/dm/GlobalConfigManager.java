/*
 * Serves download settings through one shared instance that is created at class load. Until init
 * stores a DownloadConfig, each getter returns a built-in fallback: for example 5 core threads, an
 * 8192-byte buffer, a 15000 ms read timeout and a 30000 ms connect timeout. After init, each
 * getter reads the matching config field instead. The concurrent download limit is held here
 * rather than in the config, and the service notification flag depends only on the Android
 * version.
 */
package com.vivo.ic.dm;

import android.os.Build;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.datareport.DataReportListener;
import com.vivo.ic.dm.impl.DownloadIntercepter;
import com.vivo.ic.dm.impl.DownloadNotiDealer;

import java.net.Proxy;

public class GlobalConfigManager {

  /**
   * Starts at 10 and is separate from the config, so calling init leaves it unchanged.
   */
  private int concurrentNum = 10;
  public static final GlobalConfigManager sInstance = new GlobalConfigManager();
  private DownloadConfig mDownloadConfig;

  private GlobalConfigManager() {
  }

  /**
   * Replaces any earlier config. Passing null puts every getter back on its fallback value.
   */
  public void init(DownloadConfig config) {
    mDownloadConfig = config;
  }

  public static GlobalConfigManager getInstance() {
    return sInstance;
  }
  /**
   * Does nothing before init. The write is made while holding the config object's lock, but
   * getNetProxy reads the field without that lock.
   */
  public void setNetProxy(Proxy proxy) {
    if(mDownloadConfig == null) {
      return;
    }

    synchronized (mDownloadConfig) {
      mDownloadConfig.mNetProxy = proxy;
    }
  }

  public DownloadIntercepter getDownloadIntercepter() {
    return mDownloadConfig == null ? null : mDownloadConfig.mDownloadIntercepter;
  }

  /**
   * Without a config, a new DefaultDownloadNotifier is built on every call, so each caller gets a
   * separate instance.
   */
  public DownloadNotifier getNotifier() {
    return mDownloadConfig == null ? new DefaultDownloadNotifier(BaseLib.getContext())
        : mDownloadConfig.mDownloadNotification;
  }

  /**
   * As with the notifier, a fresh DefaultDownloadNotiDealer is created on each call while no
   * config is set.
   */
  public DownloadNotiDealer getNotiDealer() {
    return mDownloadConfig == null ? new DefaultDownloadNotiDealer()
        : mDownloadConfig.mDownloadNotiDealer;
  }

  public DataReportListener getDataReportListener() {
    return mDownloadConfig == null ? null : mDownloadConfig.mDataReportListener;
  }

  public boolean isDetect() {
    return mDownloadConfig == null ? true : mDownloadConfig.mIsDetect;
  }

  public String getDefaultDownloadPath() {
    return mDownloadConfig == null ? Constants.DEFAULT_DL_PARENT : mDownloadConfig.mDownloadDir;
  }

  public boolean isAllowUsingMobileNet() {
    return mDownloadConfig == null ? true : mDownloadConfig.mDownloadInMobile;
  }

  public boolean isAutoStartDownload() {
    return mDownloadConfig == null ? false : mDownloadConfig.mAutoStartDownload;
  }

  public boolean enableOKhttp() {
    return mDownloadConfig == null ? false : mDownloadConfig.mEnableOKhttp;
  }

  public int getDownloadProgressGapMs() {
    return mDownloadConfig == null ? 500 : mDownloadConfig.mDownloadProgressGapMs;
  }

  public Proxy getNetProxy() {
    return mDownloadConfig == null ? null : mDownloadConfig.mNetProxy;
  }

  public int getCoreSize() {
    return mDownloadConfig == null ? 5 : mDownloadConfig.mCoreSize;
  }

  public int getBufferSize() {
    return mDownloadConfig == null ? 8192 : mDownloadConfig.mBufferSize;
  }

  public boolean isKeepProcess() {
    return mDownloadConfig == null ? false : mDownloadConfig.mIsKeepProcess;
  }

  /**
   * Ignores the config and returns true on Android O (API 26) and later.
   */
  public boolean isShowServiceNoti() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  /**
   * Stores the value as given, with no range check.
   */
  public void setConcurrentDownloadsAllowed(int num) {
    concurrentNum = num;
  }

  public int getConcurrentDownloadsAllowed() {
    return concurrentNum;
  }

  public int getReadTimeOutMs() {
    return mDownloadConfig == null ? 15000
        : mDownloadConfig.mReadTimeoutMs;
  }

  public int getConnectTimeOutMs() {
    return mDownloadConfig == null ? 30000
        : mDownloadConfig.mConnectTimeoutMs;
  }

  public boolean isShutDownInMobileNotification() {
    return mDownloadConfig == null ? false : mDownloadConfig.mShutDownInMobileNotification;
  }
}
