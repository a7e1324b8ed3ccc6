package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.ad.model.AppInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Silent installs of ad apps: possible only for an app that holds the system's install privilege, and one per ad
 * request.
 */
public final class InstallStateManager {
    private static volatile InstallStateManager instance;
    private final Context context;
    private final Set<String> usedRequests = new HashSet<>();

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

    /** A request may start one silent install; later calls for it are refused. */
    public synchronized boolean isRequestValid(String requestId) {
        return requestId != null && usedRequests.add(requestId);
    }

    public boolean isEnabled() {
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts the silent install; the privileged installer session is not part of these sources, so none starts. */
    public boolean launchInstall(AppInfo appInfo) {
        return false;
    }
}
