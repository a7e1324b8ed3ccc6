/*
 * Builds an AppInfo from the installed package info of a package whose name is computed at
 * runtime, copying its version code and name plus two application meta-data entries. A single
 * shared loader is created lazily through double-checked locking and holds no other state, so
 * loadAppInfo rereads PackageManager on every call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.LogUtil;

import app.codec2.StringCipher;
import app.codec2.StringDecoder;

public class AppInfoLoader {
    /**
     * Volatile, so a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    private static volatile AppInfoLoader   instance;

    private AppInfoLoader() {

    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static AppInfoLoader getInstance() {
        if (instance == null) {
            synchronized (AppInfoLoader.class) {
                if (instance == null) {
                    instance = new AppInfoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only for a null context. Otherwise it returns an AppInfo, left with unset
     * fields when the manager is missing or the lookup throws; that exception is logged, not
     * rethrown.
     */
    public AppInfo loadAppInfo(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        PackageInfo packageInfo = null;
        PackageManager manager = applicationContext.getPackageManager();
        if (manager != null) {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled in below.
                packageInfo = manager.getPackageInfo(StringDecoder.decode(new byte[]{},235), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                LogUtil.log(StringDecoder.decode(new byte[]{},100), StringDecoder.decode(new byte[]{},246), e);
            }
        }
        if (packageInfo != null) {
            appInfo.setVersionCode(packageInfo.versionCode);
            appInfo.setVersionName(packageInfo.versionName);
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                Object sdkV = metaData.get(StringCipher.decode(new byte[]{},154));
                Object sdkN = metaData.get(StringCipher.decode(new byte[]{},16));

                if (sdkV != null) {
                    // Integer.valueOf throws NumberFormatException when the string form is not a
                    // plain integer, such as "1.0", and nothing here catches it.
                    appInfo.setMetaDataCode(Integer.valueOf(sdkV.toString()));
                }
                if (sdkN != null) {
                    appInfo.setMetaDataName(sdkN.toString());
                }
            }
        }
        return appInfo;
    }

}
