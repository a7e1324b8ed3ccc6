/*
 * Drives a splash ad through the plugin interface. Host calls to render, remove, refresh and
 * configure all act on one shared SplashState, and SplashChecker gates each step. Showing goes
 * through showInternal, which checks the container and the loaded ad and reports the load. It then
 * either fails with a result code or stores the container and binds the StatsReporter. A failure
 * goes through onFail, which may report it and notify the display listener on the main thread
 * before cleanup tears down the helpers and releases the state. Most getters read the current
 * StateSnapshot and fall back to a fixed default when there is none.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import adkit.mobile.ads.bidding.info.BidInfo;
import adkit.mobile.ads.sdk.callback.AdCallback;
import app.plugin.events.AdEvent;
import app.plugin.events.Receiver;
import adkit.mobile.ads.sdk.internal.ad.AdInstance;
import adkit.mobile.ads.sdk.internal.ad.StateSnapshot;
import adkit.mobile.ads.sdk.internal.common.AdType;
import adkit.mobile.ads.sdk.internal.manager.AdTracker;
import adkit.mobile.ads.sdk.internal.registry.PluginRegistry;
import adkit.mobile.ads.sdk.internal.splash.contract.AlphaControl;
import adkit.mobile.ads.sdk.internal.splash.contract.Validatable;
import app.image.decode.ActivityStateChecks;
import app.image.decode.LifecycleLogger;
import adkit.mobile.ads.sdk.internal.util.ResultReporter;
import app.image.decode.ThreadHelper;
import adkit.mobile.ads.sdk.internal.view.ViewRecycler;
import adkit.mobile.ads.sdk.log.Logger2;
import app.plugin.lifecycle.ViewPlugin;

public class SplashAd implements ViewPlugin, Validatable<AdInstance>, AlphaControl {

    static {
        // Runs once when the class is initialized, so the SPLASH type is registered before any
        // instance exists.
        PluginRegistry.getInstance().register(AdType.SPLASH);
    }

    public static final String TAG = SplashAd.class.getSimpleName();
    public static boolean initialized = true;

    public SplashState state;
    public SplashChecker checker;

    public StatsReporter statsReporter;
    public Displayer displayer;
    public SplashLoader splashLoader;

    public SplashAdData adLoader;

    public SplashTimeoutTask timeoutTask;
    public SplashCleanupTask cleanupTask;

    public boolean showing;

    @Override
    public void renderInto(ViewGroup container) {
        // Passes true as the mode, which showInternal compares with state.isPreload, so rendering
        // proceeds only when isPreload is true and otherwise fails with 5024.
        showInternal(true, container);
    }

    @Override
    public void refresh() {
        // Builds a fresh loader on each call, sends one tracking report for this state, then
        // clears the loader's task, listener and instance references.
        SplashLoader loader = new SplashLoader();
        loader.bind(state, this);
        loader.report();
        loader.clear();
    }

    @Override
    public void removeFrom(ViewGroup container) {
        // Passes false as the mode, so with isPreload true this path fails with 5024.
        showInternal(false, container);
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // The container variants pass true for the container flag, so a null ViewGroup is rejected
        // with a warning; the animation variants pass false with a null group, which skips that
        // check.
        loadAndShowInternal(false, true, container);
    }

    @Override
    public void detachFromContainer(ViewGroup container) {
        loadAndShowInternal(true, true, container);
    }

    @Override
    public void startAnimation() {
        loadAndShowInternal(true, false, null);
    }

    @Override
    public void stopAnimation() {
        loadAndShowInternal(false, false, null);
    }

    @Override
    public void loadImageData(byte[] data) {
        // Null or empty arrays are ignored, so earlier image bytes stay in place.
        if (data != null && data.length > 0) {
            state.imageData = data;
        }
    }

    @Override
    public void dispatchEvent(Receiver receiver) {
        // onFail later posts failure events to this receiver.
        state.displayListener = receiver;
    }

    @Override
    public void setStatusCallback(AdCallback callback) {
        state.callback = callback;
    }

    public boolean isReady() {
        // False when there is no snapshot.
        StateSnapshot instance = state.getChecker();
        return instance != null && instance.isReady();
    }

    public void setPosId(String posId) {
        state.posId = posId;
        // Also pushes the id to the AdTracker instance.
        AdTracker.getInstance().setPosId(posId);
    }

    @Override
    public void setEventListener(BidInfo listener) {
        this.state.bidInfo = listener;
    }

    public String getAdUnitId() {
        StateSnapshot checker = state.getChecker();
        // Returns an empty string when there is no snapshot. The getters below fall back in the
        // same way: a new empty map, -1 for numbers, and zero-length arrays for ids.
        return checker == null ? "" : checker.getAdUnitId();
    }

    @Override
    public Map<String, Object> getParams() {
        StateSnapshot checker = state.getChecker();
        return checker != null ? checker.getParams() : new HashMap<String, Object>();
    }

    public int getAdSource() {
        StateSnapshot checker = state.getChecker();
        return checker == null ? -1 : checker.getAdSource();
    }

    @Override
    public int getStatus() {
        StateSnapshot checker = state.getChecker();
        return checker == null ? -1 : checker.getStatus();
    }

    public String[] getRequestIds() {
        StateSnapshot checker = state.getChecker();
        // Wraps the single request id in a one-element array; with no snapshot the result is a
        // zero-length array, not null.
        return checker == null ? new String[0] : new String[]{checker.getRequestId()};
    }

    public String[] getSpaceIds() {
        StateSnapshot checker = state.getChecker();
        return checker == null ? new String[0] : new String[]{checker.getSpaceId()};
    }

    public int getPrice() {
        StateSnapshot checker = state.getChecker();
        return checker == null ? -1 : checker.getPrice();
    }

    @Override
    public void onResultCode(int result) {
        StateSnapshot checker = state.getChecker();
        // Without a snapshot the result code is dropped and nothing is reported.
        if (checker != null) {
            ResultReporter.reportResult(checker.getAdId(), result);
        }
    }

    /**
     * 注意！开屏-V+功能已废弃，调用不生效
     */
    public void showDeprecated() {
        Logger2.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    /**
     * Only logs the warning; the flag is not stored.
     */
    public void setCustomSkip(boolean customSkip) {
        Logger2.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    /**
     * 注意！开屏-自定义跳过功能已废弃，调用不生效
     */
    public void skipSplash(View view) {
        Logger2.warn("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    /**
     * Only logs the warning and returns null.
     */
    public Bitmap getLogo() {
        Logger2.warn("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    public final void loadAndShowInternal(boolean show, boolean container, ViewGroup viewGroup) {
        // A null group is accepted only when the container flag is false.
        if (container && viewGroup == null) {
            Logger2.warn("加载并展示容器不能为空");
            return;
        }

        if (checker.isActivityValid()) {
            destroyAd();
            throw null;
        }
    }

    @Override
    public void setVolume(int value) {
        VolumeControl.apply(value);
    }

    @Override
    public boolean isValid() {
        // The inverse of isTimeout, so a timed-out ad reports itself invalid.
        return !isTimeout();
    }

    @Override
    public void setAlpha(int alpha) {
        // Zero is ignored; any other value overwrites state.errorCode.
        if (alpha == 0) {
            return;
        }
        state.errorCode = alpha;
    }

    public final void showInternal(boolean state, ViewGroup inView) {
        // The parameter named state shadows the field, so the field is reached through this.state
        // below.
        if (inView == null) {
            Logger2.warn("展示广告容器不能为空");
            return;
        }

        // A show needs a loaded snapshot and a checker that is not destroyed; each rejected call
        // only logs and returns.
        if (this.state.getChecker() == null || checker.isDestroyed()) {
            Logger2.warn("加载广告后再调用 show 接口");
            return;
        }
        if (checker.isAdShowing()) {
            Logger2.warn("请勿重复调用 show 接口");
            return;
        }
        if (!checker.canShow()) {
            return;
        }
        // The load event is logged before the result is decided, so every call that passes the
        // guards logs one load event, even if it then fails.
        SplashReporter.reportLoad(this.state);
        int result = 0;
        // Example: removeFrom passes false while isPreload is true, so the values differ and the
        // result is 5024. With matching values, an expired start time gives 5012.
        if (state != this.state.isPreload) {
            result = 5024;
        } else if (isTimeout()) {
            result = 5012;
        }

        SplashState splashState = this.state;
        if (result != 0) {
            SplashReporter.reportLoadResult(splashState, result);
            // Failure reports the code first, and onFail then ends in cleanup.
            onFail(result);
        } else {
            // On success the container is stored, then statsReporter is bound, then cleanupTask is
            // released.
            splashState.container = inView;
            statsReporter.bind(splashState, this);
            cleanupTask.release();
        }
    }

    public final boolean isTimeout() {
        // The result depends only on state.startTime, so that field must be set before a show.
        return ActivityStateChecks.logElapsedSince(state.startTime);
    }

    public final void destroyAd() {
        state.start();
        throw null;
    }

    public final void onFail(final int result) {
        LifecycleLogger.logFormatted(TAG, "fail %s", result);
        // The network type is read before the canReport gate and used only for the 4011 expose
        // report.
        int type = checker.getNetworkType();
        // When reporting is not allowed, the method returns before the notification and cleanup,
        // so nothing is torn down.
        if (!checker.canReport()) {
            return;
        }
        if (result == 4011) {
            SplashReporter.reportExpose(state, type, showing);
        }
        if (state.displayListener != null) {
            // The runnable reads state.displayListener again when it runs on the main thread, not
            // at posting time, while cleanup below runs at once on the calling thread.
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SplashAd.this.state.displayListener.dispatchTo(new AdEvent(101, result));
                }
            });
        }

        cleanup();
    }

    public final void cleanup() {
        // state.skipView is read here, before state.release runs last.
        ViewRecycler.getInstance().recycle(state.skipView);
        statsReporter.reset();
        timeoutTask.cancelTimeout();
        cleanupTask.cancel();
        displayer.release();
        splashLoader.clear();
        adLoader.load();
        state.release();
    }
}
