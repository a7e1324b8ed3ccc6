/*
 * Loads and shows vivo splash ads into an AdViewHost. The public entry points are loadSplash,
 * openSplash, onResume, onPause and clearTimeOutAd. fetchSplashAD, openAd and closeAd are private
 * steps behind them. Each instance holds the current UnifiedVivoSplashAd, the current ad View, a
 * SparseArray of Views keyed by int, and a first-time flag that starts true.
 */
package ad.reward.ui;

import android.app.Activity;
import android.support.util.dXEk7eyMH;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.base.AdParam;
import ad.base.AdViewHost;

public class SplashAgent {
    private static final String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    private View mAdView;
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    private boolean isFirstTime = true;

    public native void loadSplash(String posId, AdParam adParam, AdViewHost adViewHost);

    public native void openSplash(AdParam adParam, AdViewHost adViewHost);

    public native void onResume();

    public native void onPause();

    public native void clearTimeOutAd(AdParam aParam);

    private native void fetchSplashAD(Activity activity, String posId, AdParam baseParam, AdViewHost host);

    private native void closeAd(String posId, AdParam aParam);

    private native void openAd(View adView, AdParam adParam, AdViewHost adViewHost);

    static {
        dXEk7eyMH.classes2Init0(905);
    }
}
