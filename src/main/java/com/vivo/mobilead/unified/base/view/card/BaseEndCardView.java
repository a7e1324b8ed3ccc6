/*
 * Defines the contract that end-card views follow for binding an ad, media control and release,
 * and supplies a download badge that is created once and then only shown or hidden. Subclasses
 * implement the abstract methods; destroy and onBackPressed do nothing unless a subclass overrides
 * them.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.download.DownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DensityUtils;

public abstract class BaseEndCardView extends RelativeLayout {
    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves it null and
     * does not call initView.
     */
    public Context context;

    public BaseEndCardView(Context context) {
        super(context);
    }

    public BaseEndCardView(Context context, AttributeSet attrs, int defStyle) {
        // initView runs inside this constructor, before subclass field initializers, so a
        // subclass's initView cannot rely on its own initialized fields.
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public abstract void initView();

    public abstract void bindAd(AdInfo adInfo, BackUrlInfo jump, String sessionId, int orientation, int skipTime, boolean closeSkipTime);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) ;

    public abstract void setMediaListener(MediaListener listener) ;
    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void setMute(boolean isSilent);

    public abstract void release();

    /** The page is closed for good. */
    public void destroy() {
    }

    /** The back key while the page shows. */
    public void onBackPressed() {
    }

    /**
     * Created on the first request to show it and reused after that; hiding only changes its
     * visibility.
     */
    private DownloadView downloadView;

    /**
     * adInfo and listener are used only when the badge is first created; later calls just toggle
     * visibility.
     */
    public void updateDownloadView(AdInfo adInfo, boolean isShowDownloadView,
                                   final AdWidgetClickListener listener) {
        if (isShowDownloadView) {
            if (downloadView == null && getContext() != null) {
                Context context = getContext();
                downloadView = new DownloadView(getContext());
                downloadView.setData(adInfo, context);
                RelativeLayout.LayoutParams downloadViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                downloadViewParams.addRule(ALIGN_PARENT_RIGHT);
                downloadViewParams.addRule(ALIGN_PARENT_BOTTOM);
                // Display type 2 places the badge 86dp above the bottom edge; every other type, or
                // a null ad, places it 126dp above.
                if (adInfo != null && adInfo.getDisplayType() == 2) {
                    downloadViewParams.bottomMargin = DensityUtils.dp2px(context, 86);
                } else {
                    downloadViewParams.bottomMargin = DensityUtils.dp2px(context, 126);
                }

                downloadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadView, downloadViewParams);
                downloadView.setDownloadListener(listener);
            }

            // Visibility is set only when it differs from the current value.
            if (downloadView != null && downloadView.getVisibility() != View.VISIBLE) {
                downloadView.setVisibility(View.VISIBLE);
            }
        } else {
            if (downloadView != null && downloadView.getVisibility() != View.GONE) {
                downloadView.setVisibility(View.GONE);
            }
        }
    }

}
