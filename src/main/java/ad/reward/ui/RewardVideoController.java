/*
 * Holds the reward video ad state: a SparseArray cache of UnifiedVivoRewardVideoAd instances,
 * flags for enabled, opened and playable, and the coordinates where a touch began. All behaviour
 * lives in native methods. The fields are public, so any holder of the controller can reach them,
 * including the listeners and runnables built with it.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import ad.base.AdParam;
import ad.base.AdViewHost;

public class RewardVideoController
{
    /**
     * Starts empty; ads are stored under int keys.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> adCache = new SparseArray<>();
    public boolean adEnabled = true;
    public boolean adOpened = false;
    public boolean canPlay = true;
    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;

    // Registers the native method implementations of this class.
    static
    {
        dXEk7eyMH.classes2Init0(87);
    }

    public native void OOOO0O(AdParam adParam);

    public native void OOOO0oo(AdParam adParam);

    public native void OOooO0O(AdParam adParam);

    public native boolean ooO0();

    public native void O0OooO(AdParam adParam, AdViewHost adViewHost);

    public native void ooO0O0oo();

    public native void oooO0OO();

    /**
     * The final native methods from here on cannot be overridden by subclasses, unlike the
     * non-final public ones above.
     */
    public final native void O0o0O0O0();

    public final native View O0ooooO0();

    public final native void ooOO0o(View view, float f, float f3);

    public final native String o0oOo0(UnifiedVivoRewardVideoAd rewardVideoAd, boolean z, AdParam adParam);

    public final native void o0OOO0(AdParam adParam, boolean z, String str);
}
