package com.vivo.mobilead.unified.base.view.card2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.logo.AdLogoInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.util.AdUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner card: keeps the touch points of the last press, shows the ad mark, and hands clicks to its
 * {@link AdInteractionCallback}. Subclasses lay out the ad in {@link #bindAd}.
 */
public abstract class AdCardBase extends RelativeLayout {
    protected AdInteractionCallback interactionCallback;
    protected LinearLayout logoLayout;
    protected View cachedView;
    protected AdInfo currentAd;
    protected TextView clickHelper;
    protected String sourceName;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    /** The same press as raw screen points: down (left, top) and up (top, bottom) as the click record takes them. */
    protected int leftInset;
    protected int topInset;
    protected int paddingTop;
    protected int paddingBottom;

    public AdCardBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            leftInset = (int) event.getRawX();
            topInset = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            paddingTop = (int) event.getRawX();
            paddingBottom = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Lays out the ad; the index tells which of a list of ads it is. */
    public void bindAd(AdInfo adInfo, int index) {
        bindData(adInfo, index);
    }

    public void bindData(AdInfo adInfo, int index) {
    }

    public void setBannerClickListener(AdInteractionCallback listener) {
        this.interactionCallback = listener;
    }

    /** Remembers the ad that the view shows. */
    public void attachAd(View view, AdInfo adInfo) {
        this.cachedView = view;
        this.currentAd = adInfo;
    }

    public String getDescText(AdInfo adInfo) {
        return AdUtils2.getAdDescription(adInfo);
    }

    /** Puts the ad mark (the source's logo, the ad word and the source) into the group. */
    public AdLogoInfo addAdLogo(ViewGroup group, AdInfo adInfo) {
        if (logoLayout != null && logoLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) logoLayout.getParent()).removeView(logoLayout);
        }
        logoLayout = new LinearLayout(getContext());
        RatingView mark = new RatingView(getContext());
        mark.setTextSizeAndColor(9, Color.WHITE);
        mark.setBackgroundShape(Color.parseColor("#66000000"), new float[8]);
        String adWord = adInfo == null ? null : adInfo.getTag();
        String source = adInfo == null ? null : adInfo.getButtonText();
        mark.setContent(adInfo == null ? null : ResourceCache.getInstance().getBitmap(adInfo.getSubTitle()), adWord, source);
        logoLayout.addView(mark);
        group.addView(logoLayout);
        return new AdLogoInfo(mark, adWord, source);
    }

    public void adjustLayout() {
    }

    public void resetLayout() {
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public JSONObject getAdCompntInfo() {
        return null;
    }

    public JSONArray getBtnCompntInfos() {
        return null;
    }

    public JSONObject getCloseCompntInfo() {
        return null;
    }
}
