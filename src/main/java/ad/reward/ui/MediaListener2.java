/*
 * Receives video playback callbacks from the media listener interface for one AdParam: play,
 * start, pause, completion, caching and error. Every handler is native.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import ad.base.AdParam;

public class MediaListener2 implements MediaListener
{
    public final AdParam adParam;

    static
    {
        dXEk7eyMH.classes2Init0(312);
    }

    /**
     * The controller argument is accepted but not stored; only the ad parameter is kept.
     */
    public MediaListener2(RewardVideoController controller, AdParam adParam)
    {
        this.adParam = adParam;
    }

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoCached();
}
