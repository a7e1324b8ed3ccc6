package com.vivo.mobilead.unified.base.view.interact;

import android.util.Pair;

import com.vivo.ad.model.AdItem;

/** Measures a slide over the ad against the item's slide rules (how far, how straight); handed to MediaLoader. */
public interface ClickAreaCalculator {
    void reset();

    void setTouchPosition(Pair<Float, Float> position);

    double computeRatio(AdItem item);

    boolean isRatioValid(double ratio);

    double computeSwing(AdItem item);

    boolean isSwingValid(double swing);
}
