/*
 * Wraps a host banner listener and forwards each of its five callbacks inside a try block. Any
 * Throwable from the host is caught and logged through VOpenLog.w instead of reaching the code
 * that fired the callback, including a NullPointerException from a null delegate.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * @desc : 对外安全回调，保护外部App不被sdk中回调的异常中断而crash
 */
public class SafeBannerAdListener implements UnifiedVivoBannerAdListener {
    /**
     * Set once in the constructor and never checked for null; with a null delegate every callback
     * logs instead of throwing.
     */
    private UnifiedVivoBannerAdListener delegate;

    public SafeBannerAdListener(UnifiedVivoBannerAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdClose() {
        try {
            delegate.onAdClose();
        } catch (Throwable e) {
            // Concatenating with "" turns a null message into the text "null", so the log always
            // gets a non-null string.
            String errMag = "" + e.getMessage();
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 87), errMag);
        }
    }

    @Override
    public void onAdClick() {
        try {
            delegate.onAdClick();
        } catch (Throwable e) {
            String errMag = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 184), errMag);
        }
    }

    @Override
    public void onAdShow() {
        try {
            delegate.onAdShow();
        } catch (Throwable e) {
            String errMag = "" + e.getMessage();
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 210), errMag);
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            // The error object is passed through unchanged.
            delegate.onAdFailed(error);
        } catch (Throwable e) {
            String errMag = "" + e.getMessage();
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 6), errMag);
        }
    }

    @Override
    public void onAdReady(@NonNull View adView) {
        try {
            delegate.onAdReady(adView);
        } catch (Throwable e) {
            String errMag = "" + e.getMessage();
            VOpenLog.w(StringDecoder .decode(new byte[]{}, 186), errMag);
        }
    }

}
