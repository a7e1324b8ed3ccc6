package com.vivo.ad.nativead;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 原生视频广告的播放控制
 */
public interface NativeVideoControl {
    void start();

    void pause();

    void release();

    void setMediaListener(MediaListener mediaListener);

    void setMute(boolean mute);
}
