package vendor.ads.core.api.reward;

import android.app.Activity;
import android.content.Context;

import vendor.ads.core.common.error.SdkError;

/**
 * Stand-in for the renamed third-party SDK's reward video ad (an outside ad SDK that is not part of this
 * project): a load answers with no fill, so it is never valid and never shown.
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean volumeOn, String extra) {
        this(context, posId, listener, volumeOn);
    }

    public void load() {
        if (listener != null) {
            listener.onError(new SdkError(-1, "no fill (stand-in)"));
        }
    }

    public void setBidPrice(int price) {
    }

    public boolean isValid() {
        return false;
    }

    public boolean hasShown() {
        return false;
    }

    public void show(Activity activity) {
    }
}
