package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.mobilead.unified.BiddingAd;
import com.vivo.mobilead.util.DensityUtils;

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

    public NativeAdBase(AdInfo adInfo) {
        this.adInfo = adInfo;
        biddingInfo.bind(adInfo, null);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setClosePosition(ClosePosition closePosition) {
        this.closePosition = closePosition;
    }

    /** Adds the ad's close button at its close position (right top unless one is bound); a tap runs the listener. */
    protected View addCloseView(ViewGroup container, View.OnClickListener listener) {
        Context context = container.getContext();
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = DensityUtils.dip2px(context, 16.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        ClosePosition position = closePosition == null ? ClosePosition.RIGHT_TOP : closePosition;
        boolean left = position == ClosePosition.LEFT_TOP || position == ClosePosition.LEFT_BOTTOM;
        boolean top = position == ClosePosition.LEFT_TOP || position == ClosePosition.RIGHT_TOP;
        params.gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | (top ? Gravity.TOP : Gravity.BOTTOM);
        params.leftMargin = left ? DensityUtils.dip2px(context, 8.0f) : 0;
        params.rightMargin = left ? 0 : DensityUtils.dip2px(context, 8.0f);
        closeView.setOnClickListener(listener);
        container.addView(closeView, params);
        return closeView;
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
