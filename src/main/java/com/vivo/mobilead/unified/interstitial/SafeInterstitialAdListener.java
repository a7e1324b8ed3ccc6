/*
 * Wraps an interstitial ad listener so that each of its five callbacks is passed straight to a
 * wrapped listener. Any Throwable the wrapped listener raises, errors included, is caught and
 * logged as a warning instead of reaching the caller. The wrapper keeps no state besides the
 * delegate and needs no particular call order.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.SecondaryStringDecoder;

/**
 * Forwards callbacks to another listener and logs anything it throws instead of propagating it.
 */
public class SafeInterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    /**
     * Set only by the constructor and never checked for null, so a null delegate makes each
     * callback throw NullPointerException, which is then caught and logged.
     */
    private UnifiedVivoInterstitialAdListener delegate;

    public SafeInterstitialAdListener(UnifiedVivoInterstitialAdListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void onAdClick() {
        try {
            delegate.onAdClick();
        } catch (Throwable e) {
            // Concatenating with an empty string turns a null message into the text "null", so the
            // logger always receives a non-null string.
            String errMsg = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 223), errMsg);
        }
    }

    @Override
    public void onAdClose() {
        try {
            delegate.onAdClose();
        } catch (Throwable e) {
            String errMsg = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 236), errMsg);
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            // The error object reaches the delegate unchanged; a failure inside the delegate is
            // logged like the others.
            delegate.onAdFailed(error);
        } catch (Throwable e) {
            String errMsg = "" + e.getMessage();
            VOpenLog.w(SecondaryStringDecoder.decode(new byte[]{}, 157), errMsg);
        }
    }

    @Override
    public void onAdReady() {
        try {
            delegate.onAdReady();
        } catch (Throwable e) {
            String errMsg = "" + e.getMessage();
            VOpenLog.w(SecondaryStringDecoder.decode(new byte[]{}, 169), errMsg);
        }
    }

    @Override
    public void onAdShow() {
        try {
            delegate.onAdShow();
        } catch (Throwable e) {
            String errMsg = "" + e.getMessage();
            VOpenLog.w(SecondaryStringDecoder.decode(new byte[]{}, 57), errMsg);
        }
    }

}
