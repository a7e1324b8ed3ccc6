package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AppInfo;

import java.util.HashSet;
import java.util.Set;

/** Follows install requests: a request id is taken once, and an installed app is opened by its package. */
public final class InstallStateManager {
    private static volatile InstallStateManager instance;
    private final Context context;
    private final Set<String> handledRequests = new HashSet<>();

    private InstallStateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstallStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallStateManager.class) {
                if (instance == null) {
                    instance = new InstallStateManager(context);
                }
            }
        }
        return instance;
    }

    /** True the first time a request id is seen. */
    public synchronized boolean isRequestValid(String requestId) {
        return requestId != null && !requestId.isEmpty() && handledRequests.add(requestId);
    }

    public boolean isEnabled() {
        return AdConfigManager2.getInstance().isAutoInstallEnabled();
    }

    public boolean launchInstall(AppInfo appInfo) {
        if (appInfo == null || appInfo.getPackageName() == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
