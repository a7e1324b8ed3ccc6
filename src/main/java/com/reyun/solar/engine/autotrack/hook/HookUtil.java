package com.reyun.solar.engine.autotrack.hook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.autotrack.SolarEngineIgnoreTrackAppViewScreenAndAppClick;
import com.reyun.solar.engine.utils.Objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Click auto-tracking: walks an activity's views and replaces each listener the app set with the
 * matching Wrapper* listener, which tracks "_applicationClick" and then calls the app's listener.
 * The listeners are read and written by reflection on the framework's private fields.
 */
public final class HookUtil {

    public static final String TAG = "SolarEngineSDK.HookUtil";

    /**
     * The window's decor view, or with decorView false its content view.
     */
    public static ViewGroup getRootViewFromActivity(Activity activity, boolean decorView) {
        if (Objects.isNull(activity) || Objects.isNull(activity.getWindow())) {
            return null;
        }
        View root = decorView ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content);
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    public static void delegateViewsOnClickListener(Activity activity, View view) {
        if (Objects.isNull(activity) || Objects.isNull(view) || AutoTrackManager.getInstance().isViewIgnored(view)) {
            return;
        }
        try {
            wrap(view);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateViewsOnClickListener(activity, group.getChildAt(i));
            }
        }
    }

    private static void wrap(View view) throws Exception {
        if (view instanceof ExpandableListView) {
            Object group = getField(view, ExpandableListView.class, "mOnGroupClickListener");
            if (group instanceof ExpandableListView.OnGroupClickListener && !(group instanceof WrapperOnGroupClickListener)) {
                ((ExpandableListView) view).setOnGroupClickListener(new WrapperOnGroupClickListener((ExpandableListView.OnGroupClickListener) group));
            }
            Object child = getField(view, ExpandableListView.class, "mOnChildClickListener");
            if (child instanceof ExpandableListView.OnChildClickListener && !(child instanceof WrapperOnChildClickListener)) {
                ((ExpandableListView) view).setOnChildClickListener(new WrapperOnChildClickListener((ExpandableListView.OnChildClickListener) child));
            }
            return;
        }
        if (view instanceof RadioGroup) {
            Object listener = getField(view, RadioGroup.class, "mOnCheckedChangeListener");
            if (listener instanceof RadioGroup.OnCheckedChangeListener && !(listener instanceof WrapperRadioGroupOnCheckedChangeListener)) {
                ((RadioGroup) view).setOnCheckedChangeListener(new WrapperRadioGroupOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) listener));
            }
        } else if (view instanceof CompoundButton) {
            Object listener = getField(view, CompoundButton.class, "mOnCheckedChangeListener");
            if (listener instanceof CompoundButton.OnCheckedChangeListener && !(listener instanceof WrapperOnCheckedChangeListener)) {
                ((CompoundButton) view).setOnCheckedChangeListener(new WrapperOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) listener));
            }
        } else if (view instanceof RatingBar) {
            Object listener = getField(view, RatingBar.class, "mOnRatingBarChangeListener");
            if (listener instanceof RatingBar.OnRatingBarChangeListener && !(listener instanceof WrapperOnRatingBarChangeListener)) {
                ((RatingBar) view).setOnRatingBarChangeListener(new WrapperOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) listener));
            }
        } else if (view instanceof SeekBar) {
            Object listener = getField(view, SeekBar.class, "mOnSeekBarChangeListener");
            if (listener instanceof SeekBar.OnSeekBarChangeListener && !(listener instanceof WrapperOnSeekBarChangeListener)) {
                ((SeekBar) view).setOnSeekBarChangeListener(new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) listener));
            }
        }
        View.OnClickListener click = getOnClickListener(view);
        if (Objects.isNotNull(click) && !(click instanceof WrapperOnClickListener)) {
            view.setOnClickListener(new WrapperOnClickListener(click));
        }
    }

    private static View.OnClickListener getOnClickListener(View view) throws Exception {
        Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        getListenerInfo.setAccessible(true);
        Object listenerInfo = getListenerInfo.invoke(view);
        if (Objects.isNull(listenerInfo)) {
            return null;
        }
        Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
        field.setAccessible(true);
        return (View.OnClickListener) field.get(listenerInfo);
    }

    private static Object getField(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Tracks "_applicationClick" for the view while the SDK is initialised, click auto-tracking is
     * on, and neither the view nor its activity is ignored.
     */
    public static void trackAppClick(View view) {
        if (Objects.isNull(view) || !SolarEngineManager.getInstance().isInitParamInvalid) {
            return;
        }
        AutoTrackManager manager = AutoTrackManager.getInstance();
        if (!manager.isEnableAutoTrack() || !manager.isAutoTrackAppClick() || manager.isViewIgnored(view)) {
            return;
        }
        Object context = view.getContext();
        if (context instanceof Activity && (manager.isActivityIgnored((Activity) context)
                || Objects.isNotNull(context.getClass().getAnnotation(SolarEngineIgnoreTrackAppViewScreenAndAppClick.class)))) {
            return;
        }
        SolarEngineManager.getInstance().trackAppClick(view, manager.getViewProperties(view));
    }
}
