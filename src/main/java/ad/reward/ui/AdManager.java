/*
 * Coordinates ads around an AdParam. It keeps one field for each of six helper types (splash,
 * float icon, native, interstitial, reward video, express), a String-keyed map of AdParam entries
 * and a separate splash parameter. It exposes load, open and close steps plus resume, pause,
 * destroy, back-press and touch entry points. A static instance field sits behind getInstance.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import ad.base.AdParam;
import ad.base.AdParams2;
import ad.base.AdViewHost;

public class AdManager {
    private static AdManager mInstance;
    public static String TAG;
    /**
     * Assigned 1 in the constructor and final, so it cannot change for the life of the instance.
     */
    private final int RESUME;
    private VivoAdAgent mVivoAgent;
    private SplashAgent mVivoSplashAgent;
    private FloatIconAdController mVivoIconAgent;
    private NativeAgent mVivoNativeAgent;
    private InterstitialAdBridge mVivoPlaqueAgent;
    private RewardVideoController mVivoVideoAgent;
    private ExpressAdController mVivoNativeMAgent;
    private boolean isFirstSplash;

    public AdManager() {
        RESUME = 1;
        isFirstSplash = true;
    }

    /**
     * Starts empty for every new instance. HashMap keeps one AdParam per String key, so putting
     * the same key again replaces the earlier entry.
     */
    private Map<String, AdParam> adParamMap = new HashMap<>();
    private AdParam splashParam;

    public static native AdManager getInstance();

    public native boolean init();

    public native void initSDK(AdParams2 aparam);

    public native void openSplash(AdParam aparam, String posId);

    public native void openSplash(String hash, String first, String second, String third);

    public native void onResume();

    public native void onDestroy();

    public native void onPause();

    public native void clearTimeOutAd(AdParam adParam);

    public native void loadAD(AdParam adParam);

    public native void openAD(AdParam adParam, AdViewHost views);

    public native void closeAD(AdParam adParam);

    public native boolean onBackPressed();

    public native void dispatchTouchEvent(MotionEvent ev);

    static {
        // Class initialization runs this block before any AdManager method, including getInstance,
        // can execute.
        dXEk7eyMH.classes2Init0(207);
        // TAG is not a literal: ByteStringDecryptor.decrypt builds it from the byte array, with
        // 122 as the second argument.
        AdManager.TAG = ByteStringDecryptor.decrypt(new byte[]{76, 69, 85, 122, 88, 66, 49, 53, 78, 70, 85, 55, 87, 106, 49, 89, 75, 103, 61, 61, 10}, 122);
    }
}
