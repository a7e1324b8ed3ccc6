/*
 * Listens to AdSlot download events for an OnboardingBaseView and keeps a TextView with it. All
 * four callbacks have native bodies. They cover failure with an error code and text, progress as
 * an int, a finished download, and an installed app.
 */
package sdk.ad.core.nativead.view;

import android.support.util.dXEk7eyMH;
import android.widget.TextView;

import misadex.mediation.ads.nativead.AdSlot;

public class AdProgressCallback implements AdSlot.DownloadListener {

    public final OnboardingBaseView onboardingView;
    public final TextView textView;

    public AdProgressCallback(OnboardingBaseView onboardingView, TextView textView) {
        this.onboardingView = onboardingView;
        this.textView = textView;
    }

    static {
        dXEk7eyMH.classes2Init0(522);
    }

    @Override
    public native void downloadFailed(int errorCode, String errorText);

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFinished();

    @Override
    public native void appInstalled();

}
