package com.vivo.mobilead.unified.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad's action button: shows the ad's button text, keeps where it was pressed and released, and hands the click to
 * its {@link AdWidgetClickListener} (subclasses build the click record in {@link #onClick}).
 */
public abstract class BaseClickView extends TextView implements View.OnClickListener, ClickStatusCallback {
    protected AdWidgetClickListener clickListener;
    protected AdInfo adInfo;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected int rawUpX;
    protected int rawUpY;
    /** Whether the click came from a real touch on the view. */
    protected boolean clickState;
    protected View clickTarget = this;
    protected boolean clicked;
    protected long touchTime;
    protected boolean scrollClickEnabled = true;

    public BaseClickView(Context context) {
        this(context, null, 0);
    }

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        applyDefaultStyle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                touchTime = System.currentTimeMillis();
                clickState = true;
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                rawUpX = (int) event.getRawX();
                rawUpY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Marks the coming click as a real one when it followed a touch. */
    protected void updateClickState(boolean fromTouch) {
        clicked = fromTouch;
        clickState = false;
    }

    protected void prepareClick(View target) {
        updateClickState(clickState);
        clickTarget = target == null ? this : target;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isTouchable() {
        return true;
    }

    public JSONObject getAdCompntInfo() {
        return null;
    }

    public JSONArray getBtnCompntInfos() {
        return null;
    }

    public JSONObject getCloseCompntInfo() {
        return null;
    }

    /** Shows the ad's button text (open, install, view...). */
    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
        if (adInfo != null) {
            setText(AdUtils2.getOpenButtonText(getContext(), adInfo));
        }
    }

    public void setAdInfo(AdInfo adInfo, int scene) {
        setText(adInfo);
    }

    public void bindAd(AdInfo adInfo, int scene) {
        setText(adInfo);
    }

    public void bindModel(AdInfo adInfo, int scene) {
        setText(adInfo);
    }

    /** Shows the text again, e.g. after the app was installed. */
    public void refresh() {
        if (adInfo != null) {
            setText(adInfo);
        }
    }

    public void updateState() {
        refresh();
    }

    public void updateButtonState() {
        refresh();
    }

    public void resetState() {
        refresh();
    }

    public void updateStyle() {
        refresh();
    }

    public void refreshStyle() {
        refresh();
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setScrollClcikEnable(boolean enabled) {
        this.scrollClickEnabled = enabled;
    }

    public void applyDefaultStyle() {
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void applyNormalStyle() {
        applyDefaultStyle();
    }

    public void applyLargeStyle() {
        applyDefaultStyle();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void applyImageStyle(AdInfo adInfo, int scene) {
        applyDefaultStyle();
        setText(adInfo);
    }

    public void useDefaultStyle() {
        applyDefaultStyle();
    }

    public void initStyle() {
        applyDefaultStyle();
    }

    public void initButtonStyle() {
        applyDefaultStyle();
    }

    public void init() {
        applyDefaultStyle();
    }

    public void initView() {
        applyDefaultStyle();
    }

    public void initLayout() {
        applyDefaultStyle();
    }

    /** The image of the ad's button style, shown behind the text. */
    public void setStyleBitmap(int style, android.graphics.Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
        }
    }
}
