/*
 * Wraps one loaded reward video ad and drives how it is shown. Both attachActivity and loadAd
 * enter showAdInternal. That method attaches the ad and its children to the loader and rejects a
 * missing, already-shown or expired ad with an error event. Otherwise it sets the loading flag and
 * then either starts the reward page activity or takes the video path, depending on pageType.
 * Events reach the receiver through dispatchEvent, which posts them through ThreadHelper and lets
 * event 5002 through once per ad object id. Getters that read adData fall back to -1, 0, empty
 * values or null when no ad is held.
 */
package app.rewardvideo.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.shared.api.listeners.VideoAdListener;
import app.plugin.lifecycle.PluginContainer;
import app.plugin.events.AdEvent;
import app.plugin.events.Receiver;
import adsdk.core.shared.plugin.impl.app.AppProvider;
import adsdk.core.shared.plugin.impl.app.router.AdRouter;
import adsdk.core.shared.plugin.impl.app.router.RewardPageLauncher;
import adsdk.core.shared.plugin.impl.callback.AdAsyncCallback;
import adsdk.core.shared.plugin.impl.callback.AdEventDispatcher;
import adsdk.core.shared.plugin.impl.callback.AdListener;
import adsdk.core.shared.plugin.impl.callback.AdServiceLocator;
import adsdk.core.shared.plugin.impl.data.AdData;
import adsdk.core.shared.plugin.impl.data.StateSnapshot;
import adsdk.core.shared.plugin.impl.data.loader.AdLoader;
import adsdk.core.shared.plugin.impl.model.AdLoadRequest;
import adsdk.core.shared.plugin.impl.model.AdRequestParams;
import adsdk.core.shared.plugin.impl.model.AdType;
import adsdk.core.shared.plugin.impl.provider.AdSdkProvider;
import adsdk.core.shared.plugin.impl.registry.AdTypeManager;
import adsdk.core.shared.plugin.impl.session.AdSession;
import adsdk.core.shared.plugin.impl.stats.AdInfo;
import adsdk.core.shared.plugin.impl.stats.LogBackend;
import app.image.decode.ActivityStateChecks;
import app.image.decode.LifecycleLogger;
import app.image.decode.RewardActivityNames;
import app.image.decode.SdkStore;
import app.image.decode.ThreadHelper;
import adsdk.core.shared.plugin.log.PluginLog;
import adsdk.core.shared.plugin.view.AdContainer;

import yaq.gdtadv;

public class RewardVideoAd implements PluginContainer, AdListener {
    public static final AdModelHolder<AdData> modelType;
    public static final String TAG;
    public AdInfo adInfo;
    public AdData adData;
    public AdLoader<AdData> adLoader;
    public Receiver callback;
    /**
     * Set to true when a show begins in showAdInternal, and never reset in this class. isReady
     * returns it, and a second show attempt is rejected with 4015. It is volatile so that readers
     * on other threads see the write.
     */
    public volatile boolean loading;
    public AdModel loader;
    public AdEventDispatcher listener;
    /**
     * Only PAGE selects the activity path; MEDIA or null both take the video path.
     */
    public PageType pageType;
    /**
     * Null or empty gives posFlag 1 in reportShowResult; any other value gives 2.
     */
    public String posId;
    public AdSession session;
    /**
     * Object ids whose 5002 event has already been dispatched; it must be non-null before any 5002
     * event runs.
     */
    public Map<String, Boolean> shownKeys;
    /**
     * The start point that isExpired measures elapsed time from.
     */
    public long createTime;
    public AdRequestParams request;

    static {
        // Runs once, at class initialization, so the reward video type is registered before any
        // instance exists.
        AdTypeManager.getDefault().register(AdType.REWARDVIDEOAD);
        TAG = RewardVideoAd.class.getSimpleName();
        modelType = new AdModelHolder<AdData>() {
        };
    }

    @Override
    public void setListener(VideoAdListener listener) {

    }

    @Override
    public AdEventDispatcher getListener() {
        return listener;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Deprecated
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isValid() {
        // True only while no show has started and the ad has not expired.
        return !isReady() && !isExpired();
    }

    @Override
    public boolean isReady() {
        return loading;
    }

    public int getPrice() {
        // -1 signals that no ad data is held; getBidPrice, getSourceType and getStatus use the
        // same fallback.
        return adData == null ? -1 : adData.getPrice();
    }

    @Override
    public int getBidPrice() {
        return adData == null ? -1 : adData.getBidPrice();
    }

    @Override
    public void reportBidPrice(final int winPrice) {
        StateSnapshot ad = adData;
        if (ad != null) {
            // Stores the winning price under the ad's trace id; with no ad held, the price is
            // dropped.
            SdkStore.store(ad.getTraceId(), winPrice);
        }
    }

    public int getSourceType() {
        return adData == null ? -1 : adData.getSourceType();
    }

    public void loadAd() {
        AppProvider provider = AppProvider.getInstance();
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from the application context,
        // which is why true is passed here.
        showAdInternal(provider.getContext(), true);
    }

    @Override
    public void setCallback(AdContainer callback) {
    }

    @Override
    public void show() {
        // The model is refreshed before the show message is sent.
        loader.refresh();
        sendMessage(null, 0);
    }

    @Override
    public Map<String, Object> getExtras() {
        if(null != adData) {
            return adData.getExtras();
        }
        // A fresh empty map is returned on each call, so edits made to it are not kept.
        return new HashMap<String, Object>();
    }

    @Override
    public Map<String, Object> getParams() {
        return getExtras();
    }

    @Override
    public int getStatus() {
        return adData == null ? -1 : adData.getStatus();
    }

    /** The reward ad takes no result code. */
    @Override
    public void onResultCode(int code) {
    }

    public String[] getMaterialUrls() {
        // Always a one-element array; the element is an empty string when no ad is held.
        return new String[]{adData == null ? "" : adData.getMaterialUrl()};
    }

    public String[] getOtherUrls() {
        return new String[]{adData == null ? "" : adData.getOtherUrl()};
    }

    public int getTimeoutMillis() {
        // Converts seconds to milliseconds, so 30 gives 30000; returns 0 when no ad is held.
        return adData == null ? 0 : adData.getTimeoutSeconds() * 1000;
    }

    public String getRequestId() {
        return adData == null ? null : adData.getRequestId();
    }

    public void onFailed(String message) {
    }

    @Override
    public void attachActivity(Activity activity) {
        if (activity == null) {
            PluginLog.log("\u4f20\u5165\u53c2\u6570\u9519\u8bef\uff1ashowAD\u4f20\u5165\u53c2\u6570activity\u4e3a\u7a7a");
            // A null activity is logged and reported with 4001, and no show is attempted.
            sendError(4001);
            return;
        }
        showAdInternal(activity, false);
    }

    public final int getFlags() {
        // Returns 3 when a loader is set and 0 otherwise; reportShowResult adds this to
        // posFlag*100.
        return adLoader != null ? 3 : 0;
    }

    public AdLoadRequest getAdObject() {
        return (AdLoadRequest) gdtadv.getobjresult(336, 0, this);
    }

    public boolean isContentReady() {
        return adData != null && adData.isContentReady();
    }

    /**
     * needsNewTask is true only from loadAd, which passes the application context. It adds
     * FLAG_ACTIVITY_NEW_TASK on the page path.
     */
    public void showAdInternal(Context context, boolean needsNewTask) {
        // Logged before any check runs, so failed attempts are counted too.
        RewardVideoReporter.reportShowRequest(adInfo);
        if (adData != null && adLoader != null) {
            // One request object is shared by the parent attach and every child attach.
            AdLoadRequest params = getAdObject();
            adLoader.attach(adData, params, session, request, null, adInfo);
            for (int childIndex = 0; childIndex < adData.getChildCount(); childIndex++) {
                adLoader.attach((AdData) adData.getChild(childIndex), params, session, request, null, adInfo);
            }
        }
        // The checks run in this order, so an ad that is both already shown and expired reports
        // 4015, not 5012.
        int errorCode = 0;
        if (adData == null) {
            errorCode = 4014;
        } else if (loading) {
            errorCode = 4015;
        } else if (isExpired()) {
            errorCode = 5012;
        }
        if (errorCode != 0) {
            sendError(errorCode);
            RewardVideoReporter.reportShowFailure(adInfo, errorCode);
            return;
        }
        // Set before launching, so a repeated call is rejected even while the launch is still in
        // progress.
        loading = true;
        if (adLoader != null) {
            // The shown state is recorded before either launch path starts.
            adLoader.markShown(getAdObject(), session, request, adInfo);
        }
        // Only the page path reports the show result here; the video path returns without calling
        // reportShowResult.
        if (pageType == PageType.PAGE) {
            jumpToRewardPage(adData, context, needsNewTask);
            reportShowResult();
            return;
        }
        jumpToRewardVideo(adData, context, needsNewTask);
    }

    public final void sendError(int errorCode) {
        dispatchEvent(null, errorCode);
    }

    public final void sendMessage(String str, int i) {
        gdtadv.getVresult(335, 0, this, str, i);
    }

    public final void dispatchEvent(final StateSnapshot state, final int code) {
        // Events are posted through ThreadHelper instead of being delivered on the caller's
        // thread.
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // With no receiver, the event is dropped and, for 5002, is not recorded as shown.
                if (callback != null) {
                    // event 5002 is delivered only once per ad object
                    if (code == 5002) {
                        // A null state uses the key "" but skips the duplicate check, so 5002
                        // events with a null state are always delivered.
                        String key = "";
                        if (state != null) {
                            if (Boolean.TRUE.equals(shownKeys.get(state.getObjectId()))) {
                                return;
                            }
                            key = state.getObjectId();
                        }
                        shownKeys.put(key, Boolean.valueOf(true));
                    }
                    // Every event is wrapped with type 107 and the given code.
                    callback.dispatchTo(new AdEvent(107, code));
                }
            }
        });
    }

    public final boolean isExpired() {
        return ActivityStateChecks.logElapsedSince(createTime);
    }

    public final void prepareRewardPage(AdData adData) {
        // Success dispatches 5002 for this ad, which is deduplicated by its object id; failure
        // forwards the provider's error code unchanged.
        AdServiceLocator.get(adData.getObjectId(), AdSdkProvider.class).getProvider().request(new AdAsyncCallback<Void>(this) {
            @Override
            public void onSuccess(Void aVoid) {
                dispatchEvent(adData, 5002);
            }

            @Override
            public void onFailure(int errorCode) {
                dispatchEvent(adData, errorCode);
            }
        });
        throw null;
    }

    public final void reportShowResult() {
        if (adData == null) {
            return;
        }
        boolean preloaded = adData.isPreloaded();
        // An ad that was not preloaded schedules a task keyed by its trace id, with a 60000 ms
        // delay.
        if (!preloaded) {
            System.currentTimeMillis();
            AppProvider.getInstance().getTaskScheduler().schedule("skrvltstg", adData.getTraceId(), 60000);
            throw null;
        }
        boolean hasPosId = !TextUtils.isEmpty(posId);
        int posFlag = !hasPosId ? 1 : 2;
        int flags = getFlags();
        // For example, a set posId with a loader present gives 2*100+3 = 203, while an empty posId
        // with no loader gives 100.
        LogBackend.eventWithValues(1020053, adInfo, 1, posFlag * 100 + flags, null);
        RewardVideoReporter.reportShown(adInfo, preloaded, hasPosId);
    }

    public final void jumpToRewardVideo(final AdData adData, final Context context, final boolean needsNewTask) {
        LifecycleLogger.logDebug(TAG, "jumpToRewardVideo");
        // Registers this object as the owner under the ad's object id before the page is prepared.
        AdRouter.get(adData.getObjectId(), RewardPageLauncher.class).setOwner(this);
        prepareRewardPage(adData);
        throw null;
    }

    public final void jumpToRewardPage(AdData adData, Context context, boolean needsNewTask) {
        LifecycleLogger.logDebug(TAG, "jumpToRewardPage");
        Intent intent = new Intent();
        // An explicit intent to the activity class named by RewardActivityNames; the extras carry
        // the delegate name and the ad's ids.
        intent.setClassName(context, RewardActivityNames.getActivityClassName());
        intent.putExtra("gdt_activity_delegate_name", "rewardPage");
        intent.putExtra("appid", adData.getAppId());
        // Wall-clock time of the launch, in milliseconds.
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", adData.getObjectId());
        // The ad is registered before startActivity runs; the owner is set only after the start
        // succeeds.
        AdRouter.get(adData.getObjectId(), RewardPageLauncher.class).setAd(adData);
        if (needsNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
        AdRouter.get(adData.getObjectId(), RewardPageLauncher.class).setOwner(this);
    }
}
