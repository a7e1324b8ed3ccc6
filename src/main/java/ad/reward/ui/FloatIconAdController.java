/*
 * Keeps the state for floating icon ads from the vivo ad library: a SparseArray of icon ads stored
 * under int keys, plus flags for whether loading is allowed and whether an ad has opened. Opening,
 * closing, loading, clearing timed-out ads and destroying are all native methods, so this Java
 * code only sets up the starting state.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.util.SparseArray;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

import ad.base.AdParam;
import ad.base.AdViewHost;

public class FloatIconAdController {
    private static final String TAG = null;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Starts true; openADed starts false by Java default.
     */
    private boolean canLoadIconAD = true;
    private boolean openADed;
    private AdParam tADParam;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    static {
        dXEk7eyMH.classes2Init0(550);
    }

    public native void openIconAd(AdParam adParam, AdViewHost adViewHost);
    public native void closeIconAd(AdParam adParam);
    public native void onDestroy();
    public native void loadIconAD(AdParam adParam);
    public native void clearTimeOutAd(AdParam adParam);
}
