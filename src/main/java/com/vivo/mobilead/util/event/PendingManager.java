/*
 * Keeps ads whose apps are not yet installed so that a later type 3 broadcast for their session id
 * can still act. schedulePending stores a PendingEntry under the session id, adds a one-shot
 * listener for that key, then calls ensureRegistered. That listener's first type 3 event removes
 * the key's listeners and entry, then launches the app or shows a dialog. cancelPending drops both
 * without acting.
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PendingManager {

    private static PendingManager instance = new PendingManager();
    /**
     * Static map created by the eagerly built singleton's constructor, keyed by session id.
     */
    private static Map<String, PendingEntry> pendingEntries;

    public static Map getPendingEntries() {
        return pendingEntries;
    }

    private PendingManager() {
        pendingEntries = new ConcurrentHashMap<>();
    }

    public static PendingManager getInstance() {
        return instance;
    }

    /**
     * Returns without storing anything for an empty source id, an installed package or play mode
     * 0. An existing entry under the same session id is replaced.
     */
    public void schedulePending(AdInfo adInfo) {
        // validate pkgName
        String pkgName = AdUtils2.getAdSourceId(adInfo);

        int actionType = getInstance().getActionType(adInfo);

        if (TextUtils.isEmpty(pkgName)) return;

        if (AdClickHandler.isPackageInstalled(AdManager.getInstance().getContext(), pkgName)) return;

        if (actionType == 0) return;

        String key = adInfo.getSessionId();

        // construct PendingEntry
        PendingEntry entry = new PendingEntry();
        entry.pkgName = pkgName;
        entry.actionType = actionType;
        // title holds the ad description and iconUrl the ad title, matching the argument order
        // that handleEvent passes to AppInfoDialog.
        entry.title = AdUtils2.getAdDescription(adInfo);
        entry.iconUrl = AdUtils2.getAdTitle(adInfo);
        if (adInfo != null && adInfo.getMediaInfo() != null) {
            entry.flag = adInfo.getMediaInfo().getBufferSize();
        }

        pendingEntries.put(key, entry);

        // 注册监听
        EventDispatcher.getInstance().addListener(key, new EventListener() {
            @Override
            public void onEvent(EventMessage event) {
                if (event == null) return;

                if (event.getType() == 3) {
                    String messageKey = event.getKey();
                    // 释放监听器
                    EventDispatcher.getInstance().removeListener(messageKey);

                    // 移除 entry
                    PendingEntry entry = (PendingEntry) getPendingEntries().remove(messageKey);
                    // A null entry means the session was already handled or cancelled, so nothing
                    // runs twice.
                    if (entry == null) {
                        return;
                    }
                    Activity activity;
                    switch (entry.actionType) {
                        case 1:

                            AdClickHandler.launchAppByPackage(entry.pkgName);

                            break;
                        case 2:
                            // Dialogs need a live activity, so types 2 and 3 are skipped when none
                            // is current or it is finishing; by then the entry is already gone.
                            activity = SdkIdProvider.getInstance().getCurrentActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            AppInfoDialog dialog = new AppInfoDialog(activity, entry.title, entry.iconUrl, entry.pkgName, entry.flag);
                            dialog.show();
                            break;
                        case 3:
                            activity = SdkIdProvider.getInstance().getCurrentActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            AppTipDialog tipDialog = new AppTipDialog(activity, entry.iconUrl, entry.pkgName);
                            tipDialog.show();
                            break;
                    }

                }
            }
        });

        // Must follow addListener, because ensureRegistered registers the receiver only for a key
        // that has listeners.
        EventDispatcher.getInstance().ensureRegistered(key);

    }

    /**
     * Removes the key's listeners and its pending entry; an empty id removes no entry.
     */
    public void cancelPending(String sessionId) {
        // 释放监听器
        EventDispatcher.getInstance().removeListener(sessionId);

        if (TextUtils.isEmpty(sessionId)) return;
        getPendingEntries().remove(sessionId);
    }



    /**
     * The action type here is the media info's play mode, or 0 when media info is null.
     */
    public int getActionType(AdInfo adInfo) {
        com.vivo.ad.model.AdConfig mediaInfo = adInfo.getMediaInfo();
        int actionType = 0;
        if (mediaInfo != null) {
            actionType = mediaInfo.getPlayMode();
        }
        return actionType;
    }

}
