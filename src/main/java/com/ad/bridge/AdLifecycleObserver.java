package com.ad.bridge;

import android.support.util.dXEk7eyMH;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class AdLifecycleObserver implements LifecycleEventObserver {
    static {
        dXEk7eyMH.classes2Init0(866);
    }

    public AdLifecycleObserver(AdAgent adAgent) {
    }

    @Override
    public native void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
}
