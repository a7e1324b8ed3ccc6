package ads.nativead;

import com.adsdk.ads.plugin.error.AdErrorCode;

/**
 * Told what happens to a shown native ad: exposed, clicked, failed, or its status changed.
 */
public interface AdInteractionListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdErrorCode error);

    void onADStatusChanged();
}
