/*
 * Declares a public entry point for floating icons, several private icon helpers, a 2500 ms delay
 * constant and decoded keys. Every method body is empty, so showFloatViews returns without effect
 * whatever status is passed.
 */
package app.floating;

import android.app.Activity;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class FloatIconViews {
    public static void showFloatViews(Activity activity,boolean status) {
    }



    private static final Long SHOW_DELAY = 2500L;
    private static final String KEY_EMAIL = StringDecoder.decode(new byte[]{}, 110);
    private static final String KEY_QQ = StringDecoderAlt.decode(new byte[]{}, 49);


    private static void showFeedbackFloatIcon(final Activity activity) {
    }

    /**
     * 隐私协议FloatIcon
     */
    private static final String KEY_SHOW_PRIVACY = StringDecoderAlt.decode(new byte[]{}, 146);

    private static void showPrivacyIcon(final Activity activity) {
    }

    private static final String KEY_SHOW_MORE = StringDecoder.decode(new byte[]{}, 47);

    private static void showMoreGameFloatIcon(final Activity activity) {
    }
}
