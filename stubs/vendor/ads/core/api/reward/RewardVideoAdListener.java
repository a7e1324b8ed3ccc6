package vendor.ads.core.api.reward;

import java.util.Map;

import vendor.ads.core.common.error.SdkError;

/** Stand-in for the renamed third-party reward SDK's callbacks. */
public interface RewardVideoAdListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(SdkError error);
}
