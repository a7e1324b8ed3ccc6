/*
 * A download listener for a NativeAdView that keeps the owner and a TextView. It receives progress
 * percentages, completion, install and failure (code plus message) events through native handlers
 * that can update that text.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.widget.TextView;

import misadex.mediation.ads.nativead.AdSlot;

public class DownloadCallback implements AdSlot.DownloadListener {
    public final NativeAdView owner;
    public final TextView textView;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(85);
    }

    public DownloadCallback(NativeAdView owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public native void downloadActive(int percent);

    @Override
    public native void downloadFinished();

    @Override
    public native void appInstalled();

    @Override
    public native void downloadFailed(int code, String message);
}
