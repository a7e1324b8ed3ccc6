/*
 * FrameLayout that keeps a FenmeNixConfig, the coordinates where a touch started, a dragging flag
 * and the system touch slop. Touch interception, touch handling, layout and detach are native
 * methods. The touch and action listener fields are public and set from outside; o0O0O0oo returns
 * a View array, and Oo0oOO takes such an array with a MotionEvent and returns a boolean.
 */
package fenmenix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class FenmeNixLayout extends FrameLayout {
    public float startX;
    public float startY;
    public boolean dragging;
    public int touchSlop;
    public FenmeNixConfig config;
    public app.ui.listener.TouchListener touchListener;
    public app.ui.listener.ActionListener actionListener;

    static {
        dXEk7eyMH.classes2Init0(879);
    }

    public FenmeNixLayout(@NonNull Context context, FenmeNixConfig config) {
        super(context);
        this.config = config;
        // Read once from the context's ViewConfiguration: the distance in pixels, scaled for
        // screen density, that a pointer may move before the system treats it as a scroll.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent event);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public native boolean onTouchEvent(MotionEvent event);

    public final native View[] o0O0O0oo();

    @Override
    public native void onLayout(boolean changed, int l, int t, int r, int b);

    public final native boolean Oo0oOO(View[] views, MotionEvent event);
}
