/*
 * Builds four plain Android views once in the constructor: a white full-size background, a
 * full-size AdWebView, a rounded tag TextView at the top right, and a RatingView label at the top
 * left. It then adds them to, or removes them from, a caller's RelativeLayout. attachTo adds each
 * view only when it is absent, so repeated calls never duplicate children, and the web view loads
 * a blank page on its first attachment. loadAd then loads the ad into it. The tag text stays
 * attached only in smart-H5 mode.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class H5OverlayContainer {

    private View background;
    private AdWebView webView;
    private TextView tagText;
    /**
     * The field initializer runs before the constructor body, so the text is ready when initViews
     * applies it to tagText.
     */
    private String defaultText = Oo0oOO.Oo0oOO(new byte[]{}, 164);
    private RatingView labelView;

    public H5OverlayContainer(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams mBackgroundParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(mBackgroundParams);

        RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(context);
        webView.setLayoutParams(mWebViewParams);

        tagText = new TextView(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(
                o0O0O0oo_2.Oo0oOO(new byte[]{}, 136)));
        drawable.setStroke(1, Color.parseColor(
                Oo0oOO.Oo0oOO(new byte[]{}, 23)));
        // Converted from dp to pixels; at density 3, 12.67 dp is about 38 px.
        float radius = DensityUtils.dp2px(context, 12.67f);
        drawable.setCornerRadius(radius);
        tagText.setText(defaultText);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tagText.setGravity(Gravity.CENTER);
        tagText.setTextColor(Color.parseColor(
                Oo0oOO.Oo0oOO(new byte[]{}, 206)));
        tagText.setBackground(drawable);
        // The tag is a fixed 54.67 x 25.33 dp box, about 164 x 76 px at density 3.
        int tagWidth = DensityUtils.dp2px(context, 54.67f);
        int tagHeight = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams mTagTextParams = new RelativeLayout.LayoutParams(tagWidth, tagHeight);
        mTagTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTagTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin is 20 dp in portrait and 24.66 dp otherwise. It is chosen once at
        // construction, so a later rotation does not change it.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT)
            mTagTextParams.rightMargin = DensityUtils.dp2px(context, 20);
        else
            mTagTextParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        mTagTextParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        tagText.setLayoutParams(mTagTextParams);

        // The label wraps its content and sits 20 dp from the left and 25 dp from the top.
        labelView = new RatingView(context);
        GradientDrawable labelDrawable = new GradientDrawable();
        labelDrawable.setShape(GradientDrawable.RECTANGLE);
        labelDrawable.setColor(Color.parseColor(
                Oo0oOO.Oo0oOO(new byte[]{}, 36)));
        labelDrawable.setStroke(1, Color.parseColor(
                Oo0oOO.Oo0oOO(new byte[]{}, 207)));
        labelDrawable.setCornerRadius(DensityUtils.dp2px(context, 3));
        labelView.setTagBackground(labelDrawable);
        labelView.setTextSizeAndColor(10, Color.WHITE);
        RelativeLayout.LayoutParams mLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLabelParams.leftMargin = DensityUtils.dip2px(context, 20);
        mLabelParams.topMargin = DensityUtils.dip2px(context, 25);
        labelView.setLayoutParams(mLabelParams);
    }

    /**
     * Attachment is judged by the web view alone; a null container returns false.
     */
    public boolean isAttachedTo(RelativeLayout container) {
        if (container == null) {
            return false;
        }

        return webView != null && container.indexOfChild(webView) >= 0;
    }

    public void resumeWeb() {
        if (webView != null) webView.resumeAd();
    }

    /**
     * Only pauses the web view; it stays attached to the container.
     */
    public void hideWeb() {
        if (webView != null) webView.pauseAd();
    }

    /**
     * The smart-H5 flag is set before loading so that it is in place for this load.
     */
    public void loadAd(AdInfo adInfo, String from, BackUrlInfo backUrlInfo, int sourceType, int startTime) {
        webView.setSmartH5(true);
        webView.loadAd(adInfo, from, backUrlInfo, sourceType, startTime);
    }

    public void setSource(int source) {
        if (webView != null) webView.setFrom(source);
    }

    public void attachTo(RelativeLayout container, boolean smartH5) {
        if (container == null) {
            return;
        }
        if (container.indexOfChild(background) < 0) container.addView(background);
        // The preload flag and the blank page are applied only when the web view is first added; a
        // web view that is already attached keeps its current page.
        if (container.indexOfChild(webView) < 0) {
            container.addView(webView);
            webView.setPreloadFlag(0);
            webView.loadBlankPage();
        }

        if (container.indexOfChild(labelView) < 0) {
            container.addView(labelView);
        }

        // Passing false removes a tag that an earlier smart-H5 attach added.
        if (smartH5) {
            if (container.indexOfChild(tagText) < 0) container.addView(tagText);
        } else {
            if (container.indexOfChild(tagText) >= 0) container.removeView(tagText);
        }
    }

    /**
     * Each view is removed unconditionally, so this works whether attachTo added all of them or
     * only some.
     */
    public void detachFrom(RelativeLayout container) {
        if (container == null) {
            return;
        }
        container.removeView(background);
        container.removeView(webView);
        container.removeView(labelView);
        container.removeView(tagText);
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    /**
     * The bitmap comes only from the in-memory cache; nothing is downloaded here.
     */
    public void setTagImage(String path, String name, String desc) {
        if (labelView != null) {
            labelView.setData(ResourceCache.getInstance().getBitmap(path), name, desc, false);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if(tagText!=null){
            tagText.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is destroyed, and nothing is removed from its container, so call
     * detachFrom as well to take the views out.
     */
    public void destroy() {
        if (webView != null) webView.destroy();
    }
}
