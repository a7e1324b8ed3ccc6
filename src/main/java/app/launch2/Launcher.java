package app.launch2;

import android.content.Context;

import app.bridge2.SdkBridge;
import app.popup.PopupHelper;

/**
 * Opens the agreement pages, and keeps how the consent popup treats a refusal.
 */
public class Launcher {

    private static final Launcher INSTANCE = new Launcher();

    /** How the consent popup treats a refusal; -1 until the config sets it. */
    public int agreementFlag = -1;

    public static Launcher getLauncher() {
        return INSTANCE;
    }

    public int getAttempts() {
        return agreementFlag;
    }

    /** The user agreement. */
    public void launchActivity(Context context, int company) {
        SdkBridge.openUserAgreement();
    }

    /** The privacy policy. */
    public void showDialog(Context context, int company) {
        SdkBridge.openPrivacyPolicy();
    }

    /** The third agreement page. */
    public void showPrompt(Context context, int company) {
        SdkBridge.openUrl(PopupHelper.getButtonCount().getExtraText());
    }
}
