package com.vivo.mobilead.unified.base.template;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a slide on a template node's view. The progress is the distance from the first point to the last one, as
 * a share of the least slide distance the ad's style gives; a slide that reaches it is a gesture click.
 */
public class TouchTracker implements View.OnTouchListener {
    private final ViewBase node;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String viewInfo;
    private int interactionType;
    private float minDistance;
    private ClickListener clickListener;

    public TouchTracker(ViewBase node, View view, AdInfo adInfo) {
        this.node = node;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setViewInfo(String viewInfo) {
        this.viewInfo = viewInfo;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** The slide's length over the least slide distance (a distance under 1 px counts as 1). */
    public double getProgress() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        double distance = Math.hypot(last.first - first.first, last.second - first.second);
        return distance / Math.max(minDistance, 1f);
    }

    public boolean isThresholdReached(double progress) {
        return progress >= 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                addPoint(point);
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                return true;
            case MotionEvent.ACTION_UP:
                addPoint(point);
                double progress = getProgress();
                if (isThresholdReached(progress) && clickListener != null) {
                    int gestureType = interactionType == 1 || interactionType == 2 ? 1 : -1;
                    clickListener.onGestureClick(node, autoDownload, viewInfo, gestureType, progress,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return false;
        }
    }
}
