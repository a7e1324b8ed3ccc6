package com.reyun.solar.engine.autotrack;

import android.app.Activity;
import android.view.View;

import com.reyun.solar.engine.utils.Objects;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Switches and ignore lists of auto-tracking. The master switch is on until disableAutoTrack;
 * view-screen and click tracking are off until the config or enable calls turn them on. View ids
 * and view properties set by the app are kept per view.
 */
public final class AutoTrackManager {

    private static final AutoTrackManager INSTANCE = new AutoTrackManager();

    public volatile boolean enableAutoTrack = true;
    public volatile boolean autoTrackAppClick = false;
    public volatile boolean autoTrackAppViewScreen = false;

    public final Set<Class<?>> ignoredActivities = new CopyOnWriteArraySet<>();
    public final Set<Class<?>> ignoredViewTypes = new CopyOnWriteArraySet<>();
    public final Map<View, Boolean> ignoredViews = new WeakHashMap<>();
    public final Map<View, String> viewIds = new WeakHashMap<>();
    public final Map<View, JSONObject> viewProperties = new WeakHashMap<>();

    private AutoTrackManager() {
    }

    public static AutoTrackManager getInstance() {
        return INSTANCE;
    }

    public void enableAutoTrack() {
        enableAutoTrack = true;
    }

    public void disableAutoTrack() {
        enableAutoTrack = false;
    }

    public void enableAutoTrackApViewScreen() {
        autoTrackAppViewScreen = true;
    }

    public void disableAutoTrackApViewScreen() {
        autoTrackAppViewScreen = false;
    }

    public void enableAutoTrackAppClick() {
        autoTrackAppClick = true;
    }

    public void disableAutoTrackAppClick() {
        autoTrackAppClick = false;
    }

    public void setEnableAutoTrackAppClick(boolean enable) {
        autoTrackAppClick = enable;
    }

    public void setEnableAutoTrackAppViewScreen(boolean enable) {
        autoTrackAppViewScreen = enable;
    }

    public boolean isEnableAutoTrack() {
        return enableAutoTrack;
    }

    public boolean isAutoTrackAppClick() {
        return autoTrackAppClick;
    }

    public boolean isAutoTrackAppViewScreen() {
        return autoTrackAppViewScreen;
    }

    public void ignoreAutoTrackActivities(List<Class<?>> activities) {
        if (Objects.isNotNull(activities)) {
            ignoredActivities.addAll(activities);
        }
    }

    public void restoreAutoTrackActivities(List<Class<?>> activities) {
        if (Objects.isNotNull(activities)) {
            ignoredActivities.removeAll(activities);
        }
    }

    public void ignoreAutoTrackActivity(Class<?> activity) {
        if (Objects.isNotNull(activity)) {
            ignoredActivities.add(activity);
        }
    }

    public void restoreAutoTrackActivity(Class<?> activity) {
        if (Objects.isNotNull(activity)) {
            ignoredActivities.remove(activity);
        }
    }

    public boolean isActivityIgnored(Activity activity) {
        return Objects.isNotNull(activity) && ignoredActivities.contains(activity.getClass());
    }

    public synchronized void ignoreView(View view) {
        if (Objects.isNotNull(view)) {
            ignoredViews.put(view, Boolean.TRUE);
        }
    }

    public synchronized void restoreView(View view) {
        if (Objects.isNotNull(view)) {
            ignoredViews.remove(view);
        }
    }

    public void ignoreViewType(Class viewType) {
        if (Objects.isNotNull(viewType)) {
            ignoredViewTypes.add(viewType);
        }
    }

    public void restoreViewType(Class viewType) {
        if (Objects.isNotNull(viewType)) {
            ignoredViewTypes.remove(viewType);
        }
    }

    /**
     * A view is ignored when it, or its type or a supertype of it, was ignored.
     */
    public synchronized boolean isViewIgnored(View view) {
        if (Objects.isNull(view)) {
            return true;
        }
        if (ignoredViews.containsKey(view)) {
            return true;
        }
        for (Class<?> type : ignoredViewTypes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setViewId(View view, String viewId) {
        if (Objects.isNotNull(view) && Objects.isNotEmpty(viewId)) {
            viewIds.put(view, viewId);
        }
    }

    public synchronized String getViewId(View view) {
        return viewIds.get(view);
    }

    public synchronized void setViewProperties(View view, JSONObject properties) {
        if (Objects.isNotNull(view) && Objects.isNotNull(properties)) {
            viewProperties.put(view, properties);
        }
    }

    public synchronized JSONObject getViewProperties(View view) {
        return viewProperties.get(view);
    }
}
