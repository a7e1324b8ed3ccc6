package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.MediaLoader;
import com.vivo.mobilead.unified.base.view.interact.ClickAreaCalculator;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * Lays the interaction area of an ad over its background layout: a view, placed by the caller over the material, that
 * measures the slides made on the MediaLoader's animation (the loader's {@link ClickAreaCalculator}).
 */
public class InteractionViewHelper {

    /** Adds the area to {@code parent} and hands it to the loader; returns its id ({@link View#NO_ID} without an animation). */
    public static int addInteractionView(AdActionListener listener, int actionMode, AdInfo adInfo, Context context,
                                         ViewGroup parent, MediaLoader mediaLoader) {
        if (adInfo == null || parent == null || mediaLoader == null || mediaLoader.getView() == null) {
            return View.NO_ID;
        }
        mediaLoader.setActionMode(actionMode);
        SlideArea area = new SlideArea(context);
        area.setId(ViewIdUtils.generateId());
        parent.addView(area);
        mediaLoader.setClickAreaCalculator(area);
        return area.getId();
    }

    /** A slide counts when it is at least the style's bottom margin long (10 without a style), and, for a swing, no steeper than its angle limit. */
    static class SlideArea extends View implements ClickAreaCalculator {
        private Pair<Float, Float> start;
        private Pair<Float, Float> end;
        private float minDistance = 10f;
        private float angleLimit;

        SlideArea(Context context) {
            super(context);
        }

        @Override
        public void reset() {
            start = null;
            end = null;
        }

        @Override
        public void setTouchPosition(Pair<Float, Float> position) {
            if (start == null) {
                start = position;
            }
            end = position;
        }

        @Override
        public double computeRatio(AdItem item) {
            AdStyle style = item == null ? null : item.getStyle();
            minDistance = style != null ? style.getScaledMarginBottom() : 10f;
            angleLimit = style != null ? style.getTextSize() : 0f;
            if (start == null || end == null) {
                return 0;
            }
            return Math.hypot(end.first - start.first, end.second - start.second);
        }

        @Override
        public boolean isRatioValid(double ratio) {
            return ratio > 0 && ratio >= minDistance;
        }

        @Override
        public double computeSwing(AdItem item) {
            if (start == null || end == null) {
                return 0;
            }
            return Math.toDegrees(Math.atan2(Math.abs(end.second - start.second), Math.abs(end.first - start.first)));
        }

        @Override
        public boolean isSwingValid(double swing) {
            return angleLimit <= 0 || swing <= angleLimit;
        }
    }
}
