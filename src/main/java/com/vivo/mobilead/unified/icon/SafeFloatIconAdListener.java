/*
 * Shields the caller from a float-icon ad listener: each of the five callbacks is forwarded to one
 * delegate inside its own try block, so an exception from user code ends as a warning log and the
 * caller continues.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * Forwards callbacks to the wrapped listener and logs anything it throws instead of propagating it.
 */
public class SafeFloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    /**
     * Set only by the constructor and never reassigned; it is the class's sole state.
     */
    private UnifiedVivoFloatIconAdListener listener;

    public SafeFloatIconAdListener(UnifiedVivoFloatIconAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady() {
        // Catching Throwable rather than Exception also absorbs Errors raised by the delegate.
        try {
            listener.onAdReady();
        } catch (Throwable t) {
            // Appending "" turns a null message into the text "null", so the log call always gets
            // a non-null string.
            VOpenLog.w(ByteStringDecryptor.decode(new byte[]{}, 33), t.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError adError) {
        try {
            listener.onAdFailed(adError);
        } catch (Throwable t) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 0), t.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            listener.onAdShow();
        } catch (Throwable t) {
            VOpenLog.w(ByteStringDecryptor.decode(new byte[]{}, 82), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            listener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 75), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            listener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 87), t.getMessage() + "");
        }
    }
}
