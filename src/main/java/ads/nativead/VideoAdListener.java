package ads.nativead;

import com.adsdk.ads.plugin.error.AdErrorCode;

/**
 * Told the states of a native ad's video.
 */
public interface VideoAdListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(AdErrorCode error);
}
