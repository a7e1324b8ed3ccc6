package com.vivo.mobilead.unified.exitFloat;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/** The exit float (an ad shown as the user leaves the media app): started by the SDK, shown only while enabled. */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean initialized;
    private volatile boolean enabled;
    private WeakReference<View> floatView;

    private ExitFloatManager() {
    }

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Closes the exit float when one is up: a new ad request replaces it.
     */
    public void dismiss() {
        View view = floatView == null ? null : floatView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        floatView = null;
    }
}
