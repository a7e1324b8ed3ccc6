package com.vivo.mobilead.unified.vnative;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.mobilead.unified.BiddingAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染原生广告的公共部分：广告数据、回调、上报标识、已绑定的视图
 */
public abstract class NativeAdBase implements VNativeAd {
    protected AdInfo adInfo;
    protected NativeAdListener listener;
    protected final BiddingAd biddingInfo = new BiddingAd();
    protected FrameLayout.LayoutParams logoParams;
    protected List<View> clickViews = new ArrayList<>();
    protected ClosePosition closePosition;
    protected Object closeCallback;
    protected boolean available = true;
    protected boolean personalized = true;
    protected long loadStartTime = System.currentTimeMillis();
    protected String sessionId;
    protected String requestId;
    protected String sourceName;
    protected String reportUrl;

    public NativeAdBase(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setClosePosition(ClosePosition closePosition) {
        this.closePosition = closePosition;
    }

    public void notifyLoadFailed(String message, String requestId, String positionId) {
        this.available = false;
        this.requestId = requestId;
    }

    @Override
    public int getPrice() {
        return biddingInfo.getPrice();
    }

    @Override
    public void destroy() {
        clickViews.clear();
    }
}
