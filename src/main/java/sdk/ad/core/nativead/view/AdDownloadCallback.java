/*
 * Receives image-load results for an OnboardingBaseView and keeps that view together with the
 * AdViewHost it belongs to. OnboardingBaseView.OOOO0O takes a url and an ImageLoadCallback, so an
 * instance can be handed there. Both callbacks have native bodies: one receives a media id with a
 * path, the other a media id with a Bitmap.
 */
package sdk.ad.core.nativead.view;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;

import ad.base.AdViewHost;
import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class AdDownloadCallback implements ImageLoadCallback {
    public final OnboardingBaseView onboardingView;
    public final AdViewHost adViewHost;

    public AdDownloadCallback(OnboardingBaseView onboardingView, AdViewHost adViewHost) {
        this.onboardingView = onboardingView;
        this.adViewHost = adViewHost;
    }

    static {
        dXEk7eyMH.classes2Init0(425);
    }

    @Override
    public native void Oo0oOO(String mediaId, String path);

    @Override
    public native void o0O0O0oo(String mediaId, Bitmap bitmap);
}
