package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * Base of the reward page's end cards and dialog cards (EndCardLayout, RewardEndCardView, BannerAdView,
 * DialogAdView): the content layout with the action button, the close bar, and the card that a subclass lays out at
 * the right (landscape) or at the bottom (portrait). The clicks on the card go to the {@link CardClickCallback}.
 */
public abstract class AdCardBaseLayout extends RelativeLayout {
    public static final int CARD_ID = ViewIdUtils.generateId();

    protected Context context;
    protected AdInfo adInfo;
    protected BackUrlInfo backUrlInfo;
    protected String sourceId;
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;
    protected int displayMode;
    protected int pageState;
    protected boolean isFinished;
    protected boolean isSpecialScene;
    protected boolean bgClickEnabled = true;
    protected RelativeLayout contentLayout;
    protected CloseCountdownView closeView;
    protected View actionView;
    protected CardClickCallback callback;
    protected PrivacyDialog.DialogListener dialogListener;

    /** Where a click on the card goes: the button (area 0, or 3 after the video) or the card's background (4). */
    public interface CardClickCallback {
        void onButtonClick(AdClickInfo clickInfo, int area);

        void onBgClick(AdClickInfo clickInfo, int area);
    }

    public AdCardBaseLayout(Context context) {
        super(context);
        this.context = context;
    }

    /** Binds the ad, builds the content and close bar, and lays the card out for the orientation. */
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceId, int orientation, int displayMode,
                       boolean isSpecialScene) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.orientation = orientation;
        this.displayMode = displayMode;
        this.isSpecialScene = isSpecialScene;
        initLayout();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutRight();
        } else {
            layoutBottom();
        }
    }

    /** The content layout over the whole card, and the close bar at the top right. */
    public void initLayout() {
        removeAllViews();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new CloseCountdownView(context);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = DensityUtils.dip2px(context, 16);
        addView(closeView, closeParams);
    }

    public abstract void layoutRight();

    public abstract void layoutBottom();

    public void layoutBottomCompact() {
        layoutBottom();
    }

    /** Builds the action button of the content layout: the ad's button text; a click goes to the callback. */
    public void prepareActionView() {
        JumpClickLayout button = new JumpClickLayout(context);
        button.setText(adInfo);
        button.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (callback != null && clickInfo != null) {
                    callback.onButtonClick(clickInfo, isFinished ? 3 : 0);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 48));
        int margin = DensityUtils.dip2px(context, 20);
        params.setMargins(margin, 0, margin, margin);
        button.setLayoutParams(params);
        actionView = button;
    }

    public View getActionView() {
        return actionView;
    }

    /** The video has ended: the card stays, the countdown goes. */
    public void updateTime(long delay) {
        isFinished = true;
        if (closeView != null) {
            closeView.hideCountdown();
            closeView.showCloseButton();
        }
    }

    public void hideCard() {
        pageState = 0;
        if (closeView != null) {
            closeView.setVisibility(GONE);
        }
    }

    public void updateCard() {
    }

    public void refreshTag() {
    }

    public void onResume() {
        pageState = 1;
    }

    public void onPause() {
    }
}
