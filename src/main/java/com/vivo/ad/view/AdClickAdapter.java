/*
 * Adapts AdInteractionCallback so subclasses implement only two handlers: onClick and onAltClick
 * drop the View and forward the ad and click info with a fixed 0 as the int argument, while
 * onNotify does nothing.
 */
package com.vivo.ad.view;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;

/**
 * AdInteractionCallback 的抽象适配类，将两类点击回调转发给对应的抽象方法
 */
public abstract class AdClickAdapter implements AdInteractionCallback {

    /**
     * 空实现
     */
    @Override
    public void onNotify() {

    }

    /**
     * Forwards to handleAltClick and discards the View.
     */
    @Override
    public void onAltClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
        handleAltClick(adInfo, adClickInfo, 0);
    }

    @Override
    public void onClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
        handleClick(adInfo, adClickInfo, 0);
    }

    /**
     * 处理由 onClick 转发的点击事件，clickArea 固定传 0
     */
    public abstract void handleClick(AdInfo adInfo, AdClickInfo adClickInfo, int clickArea);

    /**
     * 处理由 onAltClick 转发的点击事件，criticalMessage 固定传 0
     */
    public abstract void handleAltClick(AdInfo adInfo, AdClickInfo adClickInfo, int criticalMessage);
}
