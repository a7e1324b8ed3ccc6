package com.vivo.ad.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.x.AdBackgroundLayout;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * Base of the interstitial ad views: holds the ad and its listener, and lays out the root layout that the subclass
 * fills ({@link #initViews}, {@link #renderAd}), {@link #getRootWidth} wide, with the close button beside it
 * ({@link #addCloseButton}). A click on the close button reaches the listener as a {@code CLOSE} click.
 */
public abstract class AdViewBase extends RelativeLayout {
    public AdInfo adInfo;
    public AdDetailInfo detailInfo;
    public AdParams adParams;
    public String reqId;
    public AdWidgetClickListener clickListener;
    public AdConfig adConfig;
    public int adType;
    /** The layout the root layout and the close button are placed in (this view). */
    public RelativeLayout container;
    public ViewGroup rootLayout;
    public AdBackgroundLayout backgroundLayout;
    public Button closeButton;
    public TextView logoView;
    public TextView mainTitleView;
    public TextView subTitleView;
    public TextView sizeView;
    public TextView versionView;
    /** The text the ad's media title shows in, over the background layout. */
    public TextView popupView;

    public final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, new AdClickInfo().setActionType(ClickConstants.ActionType.CLOSE));
            }
        }
    };

    public AdViewBase(Context context, AdInfo adInfo, AdDetailInfo detailInfo, AdParams adParams, String reqId,
                      AdWidgetClickListener clickListener, AdConfig adConfig, int adType) {
        super(context);
        this.adInfo = adInfo;
        this.detailInfo = detailInfo;
        this.adParams = adParams;
        this.reqId = reqId;
        this.clickListener = clickListener;
        this.adConfig = adConfig;
        this.adType = adType;
        this.container = this;
        rootLayout = createRootLayout();
        rootLayout.setId(ViewIdUtils.generateId());
        addView(rootLayout, new RelativeLayout.LayoutParams(getRootWidth(), LayoutParams.WRAP_CONTENT));
        initViews();
        renderAd();
        configureLayout(adInfo, context);
        addCloseButton();
    }

    /** The layout that holds the ad's parts, one under the other. */
    public ViewGroup createRootLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /** Width of the root layout in pixels. */
    public abstract int getRootWidth();

    /** Creates the containers of the root layout. */
    public abstract void initViews();

    /** Fills the containers from the ad. */
    public abstract void renderAd();

    /** Places the close button beside the root layout. */
    public abstract void addCloseButton();

    /** Puts the ad's tag as its mark in the corner of the background layout. */
    public void configureLayout(AdInfo adInfo, Context context) {
        logoView = new TextView(context);
        logoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        logoView.setTextColor(Color.WHITE);
        logoView.setBackgroundColor(0x66000000);
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTag())) {
            logoView.setText(adInfo.getTag());
        } else {
            logoView.setVisibility(View.GONE);
        }
        if (backgroundLayout != null) {
            backgroundLayout.addView(logoView);
        }
    }

    /** Widens the close button's touch area by {@code dp} on each side. */
    public void setCloseAreaExpand(final float dp) {
        if (closeButton == null) {
            return;
        }
        closeButton.post(new Runnable() {
            @Override
            public void run() {
                if (!(closeButton.getParent() instanceof View)) {
                    return;
                }
                Rect area = new Rect();
                closeButton.getHitRect(area);
                int px = DensityUtils.dp2px(getContext(), dp);
                area.inset(-px, -px);
                ((View) closeButton.getParent()).setTouchDelegate(new TouchDelegate(area, closeButton));
            }
        });
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setPlaybackMuted(boolean muted) {
    }

    public void setPlaybackPaused(boolean paused) {
    }

    public void onPause() {
        setPlaybackPaused(true);
    }

    public void onResume() {
        setPlaybackPaused(false);
    }
}
