package com.vivo.mobilead.unified.exitFloat;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Holds the exit float (the ad shown as the user leaves); a new ad request closes it.
 */
public class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    private WeakReference<View> floatView;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void dismiss() {
        View view = floatView == null ? null : floatView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        floatView = null;
    }
}
