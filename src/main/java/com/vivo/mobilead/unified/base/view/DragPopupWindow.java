/*
 * Shows an ad as a small non-focusable popup over an activity's window that the user can drag.
 * show builds a DraggableAdView, wires its listeners, picks a default position if none was given
 * and places the popup at the tracked offsets. Drag deltas from the view move those offsets and
 * the window. The anchor activity's pause and resume events update a flag callers can read, and
 * those callbacks are removed when that activity is destroyed. Only dismissPopup closes the
 * window.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.ExposureCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class DragPopupWindow extends PopupWindow {

    private DraggableAdView contentView;
    private Activity anchorActivity;
    /**
     * Top-left position of the popup in window pixels; a negative value on either axis at show
     * time selects the default position.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Starts true and changes only when the anchor activity pauses or resumes.
     */
    private boolean resumed = true;

    private DraggableAdView.DragListener dragListener = new DraggableAdView.DragListener() {
        @Override
        public void onDrag(float deltaX, float deltaY) {
            // Compound assignment adds the float and truncates to int, so fractions are dropped on
            // each event: an offset of 100 plus a delta of 2.7 gives 102. A width and height of -1
            // tell update to keep the current size.
            offsetX += deltaX;
            offsetY += deltaY;
            DragPopupWindow.this.update(offsetX, offsetY, -1, -1);
        }
    };

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Events from other activities are ignored; only the anchor's events change the flag.
            if (activity.equals(anchorActivity)) {
                resumed = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.equals(anchorActivity)) {
                resumed = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Unregisters this callback once the anchor activity is destroyed, so it stops
            // receiving events.
            if (activity.equals(anchorActivity)) {
                anchorActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    public DragPopupWindow(Activity activity, int x, int y) {
        super(activity);
        this.anchorActivity = activity;
        this.offsetX = x;
        this.offsetY = y;
        // Not focusable, so focus stays with the activity beneath; the transparent background
        // means only the content view is drawn.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Registration happens here, before show, so pause and resume are tracked from
        // construction onward.
        anchorActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    // Returns -1 when no content view has been created yet
    public int getContentVisibility() {
        if (contentView != null) {
            return contentView.getVisibility();
        }
        return -1;
    }

    public Rect getBounds() {
        if (contentView != null) {
            // Width and height come from the content view's layout, so they are 0 until it has
            // been laid out.
            return new Rect(offsetX, offsetY, offsetX + contentView.getWidth(), offsetY + contentView.getHeight());
        }
        // Without content, the bounds collapse to a zero-size point at the current offset.
        return new Rect(offsetX, offsetY, offsetX, offsetY);
    }

    public void dismissPopup() {
        super.dismiss();
    }

    public void update(AdInfo adInfo, Bitmap icon, byte[] imgBytes, File imgFile) {
        // Ignored unless show has created the content and the popup is still showing; adInfo is
        // dereferenced in that case, so it must not be null then.
        if (contentView != null && isShowing()) {
            contentView.setAdImage(icon, imgBytes, imgFile, adInfo.getSubTitle(), adInfo.getTag(), adInfo.getButtonText());
        }
    }

    public void show(AdInfo adInfo, Bitmap icon, byte[] imgBytes, File imgFile, View.OnClickListener closeListener, AdWidgetClickListener widgetClickListener, ExposureCallback exposureListener) {
        // Each call replaces any earlier content view with a new one wired to the same drag
        // listener.
        contentView = new DraggableAdView(anchorActivity);
        contentView.setCloseListener(closeListener);
        contentView.setWidgetClickListener(widgetClickListener, adInfo);
        contentView.setDragListener(dragListener);
        contentView.setExposureListener(exposureListener);
        contentView.setAdImage(icon, imgBytes, imgFile, adInfo.getSubTitle(), adInfo.getTag(), adInfo.getButtonText());
        setContentView(contentView);

        // A negative offset on either axis resets both. On a 2400 px tall screen offsetY becomes
        // 600, and offsetX becomes the screen width minus dip2px of 14 and dip2px of 60.
        if (offsetX < 0 || offsetY < 0) {
            DisplayMetrics metrics = anchorActivity.getResources().getDisplayMetrics();
            offsetY = (int) (metrics.heightPixels / 4.0f);
            offsetX = metrics.widthPixels - DensityUtils.dip2px(anchorActivity, 14) - DensityUtils.dip2px(anchorActivity, 60);
        }

        // A finishing activity gets no popup, though the content view was already set above.
        if (!anchorActivity.isFinishing()) {
            super.showAtLocation(anchorActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
        }
    }

    /**
     * Any call to dismiss, from callers or from PopupWindow's own handling, leaves the window
     * showing; dismissPopup reaches the real dismiss.
     */
    @Override
    public void dismiss() {
        // no-op, use dismissPopup() instead
    }
}
