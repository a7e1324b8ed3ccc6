/*
 * Adapts one third-party PayParams ad to the NativeAdBase interface. Getters read adData and fall
 * back to empty strings, zero sizes or -1 when it is null, and several getters always return null
 * or empty values. registerView sorts the publisher's click and extra views and wraps the first
 * NativeVideoView in an AdMediaView with a NativeVideoHelper. bindViews then moves the container's
 * first child into an AdContainerLayout, binds adData to it and adds a close handler. bindAdData
 * forwards exposure, click and error events to the listener and the report utilities, and
 * bindLogoView can run it again with the stored container, views and media view.
 */
package com.vivo.mobilead.unified.vnative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.ComplianceAgreementView;
import com.vivo.ad.nativead.ComplianceElementView;
import com.vivo.ad.view.IActionView;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nativead.NativeVideoHelper;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdImageStyle;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.ArrayList;
import java.util.List;

import thirdparty.adsdk.core.ads.nativead.AdMediaView;
import thirdparty.adsdk.core.ads.nativead.NativeAdEventListener;
import thirdparty.adsdk.core.ads.nativead.PayParams;
import thirdparty.adsdk.core.ads.nativead.widget.AdContainerLayout;
import thirdparty.adsdk.core.common.util.AdError;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeAdWrapper extends NativeAdBase {
    /**
     * May be null, because the loader also wraps null entries from the SDK list; most getters
     * check for that before reading it.
     */
    private PayParams adData;
    /**
     * Created by bindViews and reused by bindLogoView; null until registerView has bound views.
     */
    private AdContainerLayout adContainer;
    /**
     * Media view made for the first NativeVideoView in registerView, or null when no video view
     * was passed.
     */
    private AdMediaView mediaView;

    public NativeAdWrapper(PayParams adData, AdInfo adInfo) {
        super(adInfo);
        this.adData = adData;
    }

    @Override
    public void bindCloseView(ClosePosition position) {
        super.setClosePosition(position);
    }

    @Override
    public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        // The parameters are always stored; if views are already bound the SDK binding is redone
        // with them, otherwise bindViews picks them up later instead of making defaults.
        this.logoParams = layoutParams;
        if (layoutParams != null && this.adContainer != null) {
            // closeCallback is cast back to NativeVideoHelper because bindViews stores the video
            // helper there; it is null when no video view was registered.
            this.bindAdData(this.adContainer.getContext(), this.adContainer, this.logoParams, this.clickViews, this.mediaView, (NativeVideoHelper) this.closeCallback);
        }

    }

    @Override
    public int getAdType() {
        // 2 for an app ad, 1 for any other ad, and -1 when there is no ad data.
        return this.adData != null ? (this.adData.isApp() ? 2 : 1) : -1;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getAdMarkText() {
        return null;
    }

    @Override
    public String getAdMarkUrl() {
        return null;
    }

    @Override
    public IActionView getActionView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return this.adData != null ? this.adData.getIconUrl() : "";
    }

    @Override
    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        if (this.adData != null) {
            // Pattern types 1 and 4 give the main image followed by the image list, type 3 gives
            // only the image list, and any other type gives the main image if it is non-empty.
            switch (this.adData.getPatternType()) {
                case 1:
                case 4:
                    urls.add(this.adData.getImgUrl());
                    // these patterns also carry the image list
                case 3:
                    urls.addAll(this.adData.getImageList());
                    break;
                default:
                    String imgUrl = this.adData.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        urls.add(imgUrl);
                    }
                    break;
            }
        }

        return urls;
    }

    @Override
    public int[] getImgDimensions() {
        // Width comes first, then height; without ad data the result is {0, 0}.
        return this.adData != null ? new int[]{this.adData.getImageWidth(), this.adData.getImageHeight()} : new int[]{0, 0};
    }

    @Override
    public String getTitle() {
        return this.adData != null ? this.adData.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return this.adData != null ? this.adData.getDesc() : "";
    }

    @Override
    public int getPrice() {
        // -3002 is returned whenever the ad is not available; otherwise the base class supplies
        // the price.
        return !this.available ? -3002 : super.getPrice();
    }

    @Override
    public int getAPPStatus() {
        return -1;
    }

    @Override
    public int getMaterialMode() {
        return AdImageStyle.getOtherImageStyle(this.adData);
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public String getAppPkgName() {
        return "";
    }

    @Override
    public AppElement getAppMiitInfo() {
        return null;
    }

    @Override
    public ComplianceElementView getComplianceElementView() {
        return null;
    }

    @Override
    public ComplianceAgreementView getPrivacyAgreementView() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void destroy() {
        // Releases only the SDK ad; views moved into adContainer stay where they are.
        if (this.adData != null) {
            this.adData.destroy();
        }

    }

    @Override
    public void registerView(Activity activity, VivoNativeAdContainer container, List<View> clickViews, List<View> extraViews) {
        // Nothing is bound unless there is an activity, a container and at least one child in it,
        // because bindViews moves that first child into the ad container.
        if (activity != null && container != null && container.getChildCount() >= 1) {
            ArrayList<View> views = new ArrayList<>();
            NativeVideoHelper videoHelper = null;
            AdMediaView media = null;
            if (clickViews != null && !clickViews.isEmpty()) {
                int videoCount = 0;
                // For example, click views [video, button, video] give a media view for the first
                // video and a view list of [button, video].
                for (View view : clickViews) {
                    if (view == null) {
                        continue;
                    }
                    // only the first video view gets a media view and is left out of the view list
                    if (view instanceof NativeVideoView && videoCount == 0) {
                        media = new AdMediaView(container.getContext());
                        media.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[0], 231)));
                        videoHelper = new NativeVideoHelper();
                        videoHelper.setAdData(this.adData);
                        ((NativeVideoView) view).setView(media, videoHelper);
                        videoCount = 1;
                        continue;
                    }
                    views.add(view);
                }
            }

            // Extra views are merged into the same list as the click views, nulls skipped, so
            // bindViews passes them to the SDK together.
            if (extraViews != null && !extraViews.isEmpty()) {
                for (View view : extraViews) {
                    if (view == null) {
                        continue;
                    }
                    views.add(view);
                }
            }

            this.bindViews(container, views, media, videoHelper);
        }
    }

    private void bindViews(final VivoNativeAdContainer container, List<View> views, AdMediaView media, final NativeVideoHelper videoHelper) {
        // clickViews and adContainer are replaced on every call, so registering again builds a
        // fresh ad container instead of reusing the old one.
        this.clickViews = new ArrayList<>();
        this.adContainer = new AdContainerLayout(container.getContext());
        // move the publisher's first child into the ad container
        View childAt = container.getChildAt(0);
        if (childAt != null) {
            container.removeViewAt(0);
            this.adContainer.addView(childAt);
            // Default logo params wrap content in both directions (-2 is WRAP_CONTENT); params set
            // earlier through bindLogoView are kept.
            if (this.logoParams == null) {
                this.logoParams = new FrameLayout.LayoutParams(-2, -2);
            }
            container.addView(this.adContainer);
            // The moved child becomes the first click view, ahead of the views collected by
            // registerView.
            this.clickViews.add(childAt);
        }
        if (views != null) {
            this.clickViews.addAll(views);
        }
        this.mediaView = media;
        // The helper is kept in closeCallback so bindLogoView can rebind with the same helper
        // later.
        this.closeCallback = videoHelper;
        this.bindAdData(container.getContext(), this.adContainer, this.logoParams, this.clickViews, media, videoHelper);
        // The close handler empties the publisher's container, which also removes the ad
        // container, then notifies the video helper and the listener in that order.
        this.addCloseView(container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.removeAllViews();
                if (videoHelper != null) {
                    videoHelper.onAdClosed();
                }

                if (NativeAdWrapper.this.listener != null) {
                    NativeAdWrapper.this.listener.onAdClose(NativeAdWrapper.this);
                }

            }
        });
    }

    private void bindAdData(Context context, AdContainerLayout container, FrameLayout.LayoutParams params, List<View> views, AdMediaView media, NativeVideoHelper videoHelper) {
        if (this.adData != null) {
            // The SDK binding receives the ad container, logo params and merged click views, and
            // the event listener is set on adData right after it.
            this.adData.bindToView(context, container, params, views);
            this.adData.setAdEventListener(new NativeAdEventListener() {
                @Override
                public void onADExposed() {
                    if (NativeAdWrapper.this.listener != null) {
                        NativeAdWrapper.this.listener.onAdShow(NativeAdWrapper.this);
                    }

                    // Show duration is the time in milliseconds from loadStartTime to this
                    // exposure callback.
                    long duration = System.currentTimeMillis() - NativeAdWrapper.this.loadStartTime;
                    // The listener is told first; the show report and ad event are sent even when
                    // no listener is set.
                    AdReportUtil.reportShow(StringDecoder.decode(new byte[0], 30), String.valueOf(ParserConstants.StatusCodes.timeout), NativeAdWrapper.this.sessionId, NativeAdWrapper.this.requestId, NativeAdWrapper.this.sourceName, duration, 1, NativeAdWrapper.this.available);
                    AdReportUtil.reportAdEvent(NativeAdWrapper.this.adInfo, ClickConstants.AdSourceType.show, null, null);
                }

                @Override
                public void onADClicked() {
                    if (NativeAdWrapper.this.listener != null) {
                        NativeAdWrapper.this.listener.onAdClick(NativeAdWrapper.this);
                    }

                    // As with exposure, the click report and ad event are sent whether or not a
                    // listener is set.
                    AdReportUtil.reportClick(StringDecoderAlt.decode(new byte[0], 10), String.valueOf(ParserConstants.StatusCodes.timeout), NativeAdWrapper.this.sessionId, NativeAdWrapper.this.requestId, NativeAdWrapper.this.sourceName, 1, false, NativeAdWrapper.this.available);
                    AdReportUtil.reportAdEvent(NativeAdWrapper.this.adInfo, ClickConstants.AdSourceType.click, null, null);
                }

                @Override
                public void onADError(AdError error) {
                    if (NativeAdWrapper.this.listener != null) {
                        VivoAdError adError;
                        // A null SDK error becomes a VivoAdError with code 40215; when no listener
                        // is set the error is not passed on at all.
                        if (error != null) {
                            adError = new VivoAdError(error.getErrorCode(), error.getErrorMsg());
                        } else {
                            adError = new VivoAdError(40215, StringDecoder.decode(new byte[0], 45));
                        }

                        NativeAdWrapper.this.listener.onAdFailed(adError);
                    }

                }

                @Override
                public void onADStatusChanged() {
                }
            });
        }

        // The helper is bound to the media view only when registerView found a video view, because
        // it creates both together.
        if (media != null && videoHelper != null) {
            videoHelper.bindMediaView(media);
        }

    }
}
