/*
 * Callbacks through which a native express ad reports its lifecycle: ready or failed after
 * loading, then shown, clicked and closed, each carrying the view or the error.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {

    /**
     * 广告加载成功回调
     */
    public void onAdReady(VivoNativeExpressView template);

    /**
     * 广告加载失败回调
     */
    public void onAdFailed(VivoAdError adError);


    /**
     * 广告展示回调
     */
    void onAdShow(VivoNativeExpressView template);

    /**
     * 广告点击回调
     */
    void onAdClick(VivoNativeExpressView template);

    /**
     * 广告关闭回调
     */
    void onAdClose(VivoNativeExpressView view);
}
