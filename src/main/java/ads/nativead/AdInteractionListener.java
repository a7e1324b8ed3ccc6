package ads.nativead;

/**
 * Told what happens to a shown native ad: exposed, clicked, failed, or its status changed.
 */
public interface AdInteractionListener {
    void onADExposed();

    void onADClicked();

    void onADError(com.adsdk.ads.plugin.error.AdErrorCode error);

    void onADStatusChanged();
}
