/*
 * Holds a SplashState and a validity listener so that one tracking report can be sent to
 * AdTracker. SplashAd.refresh creates a loader, binds it, reports and then clears it. clear drops
 * the task, the listener value, the instance and the pending list, but it keeps state, so report
 * still works after clear.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import java.util.List;

import adkit.mobile.ads.sdk.internal.ad.AdInstance;
import adkit.mobile.ads.sdk.internal.manager.AdTracker;
import adkit.mobile.ads.sdk.internal.splash.contract.Validatable;
import adkit.mobile.ads.sdk.internal.splash.contract.ValidityHolder;

public class SplashLoader {

    public Task task;

    public final ValidityHolder<AdInstance> listener = new ValidityHolder<>();
    public AdInstance checker;
    public SplashState state;
    /**
     * Volatile so that a write on one thread is seen by readers on other threads; clear resets it
     * to null.
     */
    public volatile List<AdInstance> pendingList = null;

    public void clear() {
        if (task != null) {
            // Unlinks the task from its state before dropping it, so a task still held elsewhere
            // no longer reaches the state.
            task.splash = null;
            task = null;
        }
        listener.value = null;
        checker = null;
        pendingList = null;
    }

    public void bind(SplashState state, Validatable<AdInstance> listener) {
        this.state = state;
        this.listener.value = listener;
    }

    public void report() {
        // An unbound loader, with state null, sends nothing.
        if (state != null) {
            AdTracker.getInstance().trackReport(state.dataSource, state.loadListener, state.sessionId, state.requestId, state.adToken, state.requestInfo,
                    state.adSlot, state.callback, 1);
        }
    }

    public static class Task implements Runnable {

        public SplashState splash;

        @Override
        public void run() {
            throw null;
        }
    }
}
