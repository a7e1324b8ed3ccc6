/*
 * Receives AdSlot download events for a NativeAdImageView: progress, failure with a message,
 * completion and app installation. It holds a TextView that the natively implemented handlers can
 * use.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.widget.TextView;

import misadex.mediation.ads.nativead.AdSlot;

public class NativeAdDownloadCallback implements AdSlot.DownloadListener {
    public final NativeAdImageView outer;
    public final TextView textView;

    static {
        dXEk7eyMH.classes2Init0(568);
    }

    /**
     * Both references are final and are set once here, so every event goes to the same view pair.
     */
    public NativeAdDownloadCallback(NativeAdImageView outer, TextView textView) {
        this.outer = outer;
        this.textView= textView;
    }

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFailed(int progress, String msg);

    @Override
    public native void downloadFinished();

    @Override
    public native void appInstalled();
}
