/*
 * Ties an ad's session id to EventDispatcher listeners and acts on the final event.
 * registerListener adds a caller's listener only for uninstalled apps with a nonzero link type.
 * unregisterListener removes the session's listeners and, when play mode is nonzero, hands the ad
 * to PendingManager so a later type 3 event is still handled. handleEvent turns a type 3 event
 * into an app launch or a dialog, chosen by link type.
 */
package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.AppInfoDialog;
import com.vivo.mobilead.unified.base.view.AppTipDialog;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdUtils2;

public class PendingHelper {


    /**
     * Registers nothing for a null ad or listener, link type 0, an empty source id or an installed
     * package. The hasListener check keeps the same listener from being added twice under one
     * session id.
     */
    public static void registerListener(AdInfo item, EventListener listener) {
        if (item == null || listener == null) return;
        if (getLinkType(item) == 0) return;
        if (TextUtils.isEmpty(AdUtils2.getAdSourceId(item))) return;
        if (AdClickHandler.isPackageInstalled(AdManager.getInstance().getContext(), AdUtils2.getAdSourceId(item))) return;
        if (EventDispatcher.getInstance().hasListener(item.getSessionId(), listener)) return;
        EventDispatcher.getInstance().addListener(item.getSessionId(), listener);
    }


    /**
     * The removal runs before the checks, so listeners go even when nothing is scheduled. The
     * check here uses play mode (PendingManager.getActionType), not link type.
     */
    public static void unregisterListener(AdInfo item) {
        if (item == null || TextUtils.isEmpty(item.getSessionId())) return;
        EventDispatcher.getInstance().removeListener(item.getSessionId());
        if (PendingManager.getInstance().getActionType(item) == 0) return;
        if (TextUtils.isEmpty(AdUtils2.getAdSourceId(item))) return;
        if (AdClickHandler.isPackageInstalled(AdManager.getInstance().getContext(), AdUtils2.getAdSourceId(item))) return;
        PendingManager.getInstance().schedulePending(item);
    }


    public static void detachListener(EventListener listener) {
        EventDispatcher.getInstance().removeListenerFromAll(listener);
    }


    public static void handleEvent(EventMessage message, AdInfo item, Activity activity) {
        // 校验key和数据
        String key = null;
        if (message == null) {
            key = null;
        } else {
            key = message.getKey();
        }
        String sessionId = null;
        if (item != null) {
            sessionId = item.getSessionId();
        }
        // An event with an empty key passes this check; only a non-empty key that differs from the
        // ad's session id is rejected.
        if (!TextUtils.isEmpty(key) && !key.equals(sessionId)) return;
        String pkgName = AdUtils2.getAdSourceId(item);
        if (activity == null || activity.isFinishing()) return;
        if (TextUtils.isEmpty(pkgName)) return;
        // 校验弹框是否可弹出
        if (!SdkIdProvider.getInstance().isTopActivity(activity)) return;

        int actionType = getLinkType(item);
        String title = AdUtils2.getAdTitle(item);
        String desc = AdUtils2.getAdDescription(item);
        // Buffer size passed to AppInfoDialog; it stays 5 when the ad has no media info.
        int buffSize = 5;
        if (item != null && item.getMediaInfo() != null) {
            buffSize = item.getMediaInfo().getBufferSize();
        }
        // Only type 3 acts: link type 1 launches the package, 2 shows AppInfoDialog, 3 shows
        // AppTipDialog, and any other value does nothing.
        if (message != null && message.getType() == 3) {
            switch (actionType) {
                case 1:
                    AdClickHandler.launchAppByPackage(pkgName);
                    break;
                case 2:
                    AppInfoDialog dialog = new AppInfoDialog(activity, desc, title, pkgName, buffSize);
                    dialog.show();
                    break;
                case 3:
                    AppTipDialog tipDialog = new AppTipDialog(activity, title, pkgName);
                    tipDialog.show();
                    break;
            }
        }
    }



    /**
     * Returns the link type from media info, or 0 when media info is null; the ad itself must not
     * be null.
     */
    public static int getLinkType(AdInfo adInfo) {
        com.vivo.ad.model.AdConfig mediaInfo = adInfo.getMediaInfo();
        int actionType = 0;
        if (mediaInfo != null) {
            actionType = mediaInfo.getLinkType();
        }
        return actionType;
    }


}
