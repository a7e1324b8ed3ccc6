/*
 * Receives reward video ad callbacks for one AdParam and the RewardVideoController it was built
 * with: ready, show, click, close, failure and reward verification. All handlers are native.
 * IntCallbackAdapter, ListenerRunnable, MotionListener and StringRunnable each hold a
 * RewardAdListener, which makes it the shared target of those wrappers.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.base.AdParam;

public class RewardAdListener implements UnifiedVivoRewardVideoAdListener
{
    public final AdParam adParam;
    public final RewardVideoController controller;

    static
    {
        dXEk7eyMH.classes2Init0(398);
    }

    public RewardAdListener(RewardVideoController controller, AdParam adParam)
    {
        this.controller = controller;
        this.adParam = adParam;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    /**
     * Reward verification comes as its own callback, separate from onAdClose.
     */
    @Override
    public native void onRewardVerify();
}
