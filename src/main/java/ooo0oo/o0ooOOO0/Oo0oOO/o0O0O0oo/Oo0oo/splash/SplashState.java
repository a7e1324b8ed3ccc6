/*
 * Carries the mutable data that one splash ad shares across SplashAd, SplashLoader and
 * SplashReporter: timing, ids, listeners, views and flags. SplashAd writes it through its setters
 * and showInternal. The reporters read it to build log events, and SplashLoader forwards its
 * request fields to AdTracker.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

import adkit.mobile.ads.bidding.info.BidInfo;
import adkit.mobile.ads.sdk.callback.AdCallback;
import app.plugin.events.Receiver;
import adkit.mobile.ads.sdk.internal.ad.AdInstance;
import adkit.mobile.ads.sdk.internal.common.AdType;
import adkit.mobile.ads.sdk.internal.common.LoadListener;
import adkit.mobile.ads.sdk.internal.common.RequestInfo;
import adkit.mobile.ads.sdk.internal.stats.LogEntry;

public class SplashState {

    /**
     * SplashReporter divides this by 500 and caps the result at 20.
     */
    public int timeout;
    /**
     * isTimeout measures elapsed time from this value.
     */
    public long startTime;

    public Receiver displayListener;
    public String adSlot;
    public String adToken;
    public String sessionId;
    public String posId;

    public boolean isFullScreen;
    public View skipView;
    /**
     * Must match the mode passed to showInternal, or the show fails with 5024.
     */
    public boolean isPreload;
    /**
     * Set by setAlpha for any non-zero value.
     */
    public int errorCode;
    public ViewGroup container;
    /**
     * Must be non-null before reportLoadResult, which calls get on it.
     */
    public AtomicReference<Boolean> pendingResult;

    public AdType dataSource;
    public RequestInfo requestInfo;
    public String requestId;
    public LoadListener loadListener;
    public AdCallback callback;
    public BidInfo bidInfo;

    public byte[] imageData;

    public LogEntry getReport() {
        throw null;
    }

    public AdInstance getChecker() {
        throw null;
    }

    public void release() {
        throw null;
    }

    public void start() {
        throw null;
    }
}
