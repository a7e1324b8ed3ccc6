package app.vivo.ads.callback;

/**
 * Holds the callback types of the ad layer.
 */
public class AdCallbacks {
    /** Told when an ad is closed. */
    public interface CloseCallback {
        void Oo0oOO();
    }
}
