/*
 * A fixed 60dp square floating ad widget: an ad image in the centre, a tag strip along the bottom
 * and a close button at the top right. Touch handling tells taps from drags: once a move from the
 * press reaches the platform touch slop, the view takes the gesture from its children and reports
 * step-wise movement to a DragListener, so the owner can reposition it. A pre-draw listener,
 * registered only while attached, fires the exposure callback the first time the view is actually
 * shown. Clicks on the image go to the given listener directly or through AdViewHelper, depending
 * on the length of the ad's media link.
 */
package com.vivo.mobilead.unified.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ExposureCallback;
import com.vivo.mobilead.unified.base.view.x.ClickListenerView;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class DraggableAdView extends FrameLayout {

    /**
     * Delegates to the four-argument constructor, so every instance gets the touch slop and child
     * views set up there.
     */
    public DraggableAdView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    public interface DragListener {
        /**
         * The deltas are raw-screen pixels since the last reported step, not since the press, so
         * summing them gives the total movement.
         */
        void onDrag(float deltaX, float deltaY);
    }

    /**
     * Platform threshold in pixels; moves shorter than this in both axes count as taps, not drags.
     */
    private float touchSlop;
    // 是否处于拖拽处理
    private boolean dragging = false;
    /**
     * Raw screen coordinates of the press, later of the last reported drag step; raw values stay
     * valid while the view itself moves.
     */
    private float downX, downY;
    private DragListener dragListener;

    /**
     * One-shot flag: cleared on the first exposure and never set again.
     */
    private boolean exposureEnabled = true;
    private ExposureCallback exposureCallback;
    // 广告图
    private ClickListenerView adImageView;
    // 广告标签
    private RatingView adTagView;
    // 关闭按钮容器
    private RelativeLayout closeContainer;

    public void setExposureListener(ExposureCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // isShown() requires this view and all its ancestors to be visible and attached; the
            // flag is cleared before the callback so it fires only once. Returning true lets the
            // frame draw.
            if (exposureEnabled && isShown() && exposureCallback != null) {
                exposureEnabled = false;
                exposureCallback.onExposure();
            }
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach; re-attaching registers it again, but the cleared
        // flag keeps exposure from repeating.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DraggableAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initViews();
    }

    private void initViews() {
        // All sizes are converted from dp to pixels once here, against the current display
        // density.
        int radius = DensityUtils.dp2px(getContext(), 8f);
        int strokeWidth = DensityUtils.dp2px(getContext(), 1f);
        int width = DensityUtils.dip2px(getContext(), 60f);
        // 整体
        // border
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(radius);

        setBackground(border);
        setContentDescription(StringDecoderAlt.decode(new byte[]{}, 48));

        // 广告图
        adImageView = new ClickListenerView(getContext(), radius);
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setContentDescription(StringDecoder.decode(new byte[]{}, 241));
        LayoutParams layoutParams = new LayoutParams(width, width);
        layoutParams.gravity = Gravity.CENTER;
        addView(adImageView, layoutParams);

        // 广告tag
        adTagView = new RatingView(getContext());
        adTagView.setBackgroundShape(Color.parseColor(StringDecoder.decode(new byte[]{},
                213)), new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        adTagView.setTextSizeAndColor(10, Color.WHITE);
        LayoutParams adTagViewParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        // The tag strip has the image's width and sits at the bottom left, over the lower part of
        // the image.
        adTagViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(adTagView, adTagViewParams);

        // 关闭背景
        GradientDrawable closeBg = new GradientDrawable();
        // GradientDrawable radii run in x/y pairs from top-left clockwise, so only the top-right
        // corner gets the 8dp outer radius and the other three stay at 1dp.
        closeBg.setCornerRadii(new float[]{strokeWidth, strokeWidth, radius, radius, strokeWidth, strokeWidth, strokeWidth, strokeWidth});
        closeBg.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 67)));
        int padding = DensityUtils.dp2px(getContext(), 4.33f);
        int closeWidth = DensityUtils.dp2px(getContext(), 6.67f);
        closeContainer = new RelativeLayout(getContext());
        // Padding enlarges the tap target: 6.67dp icon plus 4.33dp on each side gives about
        // 15.33dp.
        closeContainer.setPadding(padding, padding, padding, padding);
        closeContainer.setBackground(closeBg);
        closeContainer.setContentDescription(StringDecoder.decode(new byte[]{}, 7));
        ImageView close = new ImageView(getContext());
        close.setContentDescription(StringDecoderAlt.decode(new byte[]{}, 62));
        Drawable closeDrawable = ResourceUtils.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 29));
        close.setImageDrawable(closeDrawable);
        closeContainer.addView(close, new RelativeLayout.LayoutParams(closeWidth, closeWidth));
        LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeContainer, closeLayoutParams);
    }

    public void setAdImage(Bitmap adImg, byte[] byteArray, File adIconFile, String adIconUrl, String adWord,
                          String adLogoStr) {
        // Byte data or a file wins; the bitmap is used only when both are null.
        if (byteArray != null || adIconFile != null) {
            adImageView.loadImage(byteArray, adIconFile);
        } else {
            adImageView.setImageBitmap(adImg);
        }
        int subTitleLen = adLogoStr != null ? adLogoStr.length() : 0;
        int titleLen = adWord != null ? adWord.length() : 0;
        // May be null when the URL is not in the cache, which changes the length rule below.
        Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(adIconUrl);
        adTagView.setContent(iconBitmap, adWord, adLogoStr);
        // 内容过长时改用较小的样式
        if(subTitleLen > 6 || (iconBitmap == null && (titleLen+ subTitleLen) > 6)) {
            adTagView.setTextSizeAndColor(7, Color.WHITE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press is recorded here too, because a child may consume the down event before
        // onTouchEvent sees it. Returning true once a move reaches the slop in either axis takes
        // the gesture away from the image, and later events go to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                // 超过阈值时拦截
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    return true;
                }
                break;
            default:
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控件固定宽高为60dp
        int width = DensityUtils.dip2px(getContext(), 60f);
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                // 超过阈值回调
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    dragging = true;
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(deltaX, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flag on up lets the final event reach super, so a gesture that
                // never passed the slop is handled as normal.
                dragging = false;
            default:
        }

        // While dragging, the short-circuit consumes the event without calling super.
        return dragging || super.onTouchEvent(ev);
    }

    public void setCloseListener(View.OnClickListener cancelClickListener) {
        // The listener sits on the padded container, so the whole padded area, not just the icon,
        // reacts.
        closeContainer.setOnClickListener(cancelClickListener);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 设置广告区点击监听
     */
    public void setWidgetClickListener(AdWidgetClickListener listener, final AdInfo adInfo) {
        // With no context, ad info, media info or link, the image just uses the given listener.
        if (getContext() == null || adInfo == null || adInfo.getMediaInfo() == null
                || TextUtils.isEmpty(adInfo.getMediaInfo().getLink())) {
            adImageView.setOnADWidgetClickListener(listener);
        } else {
            // Example: a 19-character link takes the helper path, an 18-character one keeps the
            // listener; the helper path does not pass on the view's AdClickInfo.
            if (adInfo.getMediaInfo().getLink().length() > 18) {
                // 较长的值交由辅助类处理点击
                adImageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo info) {
                        AdViewHelper.handleClick(getContext(), adInfo, listener);
                    }
                });
            } else {
                adImageView.setOnADWidgetClickListener(listener);
            }
        }
    }
}
