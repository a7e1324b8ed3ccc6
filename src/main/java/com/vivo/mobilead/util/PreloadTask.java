/*
 * Submits an AdUrlRequest to the cached pool and waits for it for up to timeoutMs. PreloadCallback
 * reports success or error from the request itself. If waiting fails or times out first, this task
 * reports error 402110. The finished flag, shared with the callback through isFinished and
 * setFinished, keeps a later outcome from reaching the listener a second time.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.network.AdRequestListener;
import com.vivo.mobilead.network.AdUrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public final class PreloadTask extends SafeRunnable {
    public final AdInfo adInfo;
    public final String url;
    public final AdRequestListener listener;
    public final long timeoutMs;

    /**
     * Becomes true once an outcome has been reported, and nothing here resets it.
     */
    private boolean finished = false;

    public PreloadTask(AdInfo adInfo, String url, AdRequestListener listener, long timeoutMs) {
        this.adInfo = adInfo;
        this.url = url;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void safelyRun() {
        // The ad's icon URL is the request's first argument, or an empty string when there is no
        // ad.
        String appId = adInfo != null ? adInfo.getIconUrl() : "";
        Future<Integer> future = TaskExecutor.submitToCachedPool(
            new AdUrlRequest(appId, url, new PreloadCallback(this)));
        try {
            // This bounds only the wait: the future is not cancelled, so the request may still
            // finish later, and its callback then finds finished already set.
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            AdLogger.logDebug(StringDecoderAlt.decode(new byte[]{}, 200), StringDecoderAlt.decode(new byte[]{}, 119));
            // 在预加载超时的情况下主动回调错误
            if (!finished) {
                finished = true;
                String extraConfigText = "";
                String desDeepLinkUrl = "";
                int[] url_ids = null;
                // Without an ad, the error carries empty strings and null ids.
                if (adInfo != null) {
                    extraConfigText = adInfo.getExtraConfigText();
                    desDeepLinkUrl = adInfo.getDeepLink();
                    url_ids = adInfo.getIds();
                }
                AdError adError = new AdError(402110, ByteStringDecryptor
                    .decode(new byte[]{}, 171), extraConfigText, desDeepLinkUrl, url_ids);
                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(adError);
                    }
                });
            }
        }
    }

    public static boolean isFinished(PreloadTask instance){
        return instance.finished;
    }

    public static boolean setFinished(PreloadTask instance, boolean value){
        instance.finished = value;
        return value;
    }
}
