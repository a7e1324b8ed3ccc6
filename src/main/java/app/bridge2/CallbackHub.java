package app.bridge2;

import android.app.Activity;

/**
 * The hub of the activity that hosts the game: the last one made is handed out by getInstance();
 * its calls go to the native entry points of SdkBridge.
 */
public class CallbackHub {

    private static CallbackHub instance;

    public final Activity activity;

    public CallbackHub(Activity activity) {
        this.activity = activity;
        instance = this;
    }

    public static CallbackHub getInstance() {
        return instance;
    }

    public String getConfigVigameValue(String key) {
        return SdkBridge.getConfigVigameValue(key);
    }

    public void openUserAgreement() {
        SdkBridge.openUserAgreement();
    }

    public void openMoreGame() {
        SdkBridge.openMoreGame();
    }

    public void openPrivacyPolicy() {
        SdkBridge.openPrivacyPolicy();
    }

    /** A game result; implementers take it under one of its two names, and a call of either reaches it. */
    public interface GameResultListener {
        default void onResult(boolean success, String result) {
            onGameResult(success, result);
        }

        default void onGameResult(boolean success, String result) {
            onResult(success, result);
        }
    }

    public interface GameReadyListener {
        void onGameReady();
    }
}
