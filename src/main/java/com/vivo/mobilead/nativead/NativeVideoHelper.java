package com.vivo.mobilead.nativead;

import com.vivo.ad.nativead.NativeVideoControl;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import thirdparty.adsdk.core.ads.nativead.AdMediaView;
import thirdparty.adsdk.core.ads.nativead.PayParams;

/**
 * 第三方原生视频广告的播放控制：视频在第三方的媒体视图里播放
 */
public class NativeVideoHelper implements NativeVideoControl {
    private PayParams adData;
    private AdMediaView mediaView;
    private MediaListener mediaListener;
    private boolean mute = true;

    public void setAdData(PayParams adData) {
        this.adData = adData;
    }

    public void bindMediaView(AdMediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void onAdClosed() {
        release();
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        this.mediaView = null;
        this.adData = null;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
