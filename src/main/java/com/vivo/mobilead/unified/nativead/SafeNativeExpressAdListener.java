/*
 * Wraps a UnifiedVivoNativeExpressAdListener so that each of its five callbacks is forwarded to
 * the delegate inside a try block. Any Throwable, Errors included, is caught and logged as a
 * warning with its message instead of reaching the caller.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SafeNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    /**
     * Set once in the constructor and never null-checked, so a null delegate turns each callback
     * into a caught and logged NullPointerException.
     */
    private UnifiedVivoNativeExpressAdListener delegate;

    public SafeNativeExpressAdListener(UnifiedVivoNativeExpressAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdReady(VivoNativeExpressView template) {
        try {
            delegate.onAdReady(template);
        } catch (Throwable th) {
            // Prefixing with "" makes a null exception message log as the text null rather than
            // passing null.
            VOpenLog.w(StringDecoder.decode(new byte[0], 156), "" + th.getMessage());
        }
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        try {
            delegate.onAdFailed(adError);
        } catch (Throwable th) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[0], 29), "" + th.getMessage());
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView template) {
        try {
            delegate.onAdShow(template);
        } catch (Throwable th) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[0], 197), "" + th.getMessage());
        }
    }

    @Override
    public void onAdClick(VivoNativeExpressView template) {
        try {
            delegate.onAdClick(template);
        } catch (Throwable th) {
            VOpenLog.w(StringDecoder.decode(new byte[0], 217), "" + th.getMessage());
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        try {
            delegate.onAdClose(view);
        } catch (Throwable th) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[0], 23), "" + th.getMessage());
        }
    }
}
