package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.customize.views.TipHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the consent popup and the floating menu as the app's config gives them, and the
 * config values by key.
 */
public class PopupHelper {

    private static final PopupHelper INSTANCE = new PopupHelper();

    public final Map<String, String> config = new HashMap<>();
    /** Address of a third agreement page; empty when there is none. */
    public String extraPage;
    /** Data items the app collects; each decides which notice of the consent popup shows. */
    public String[] collectedItems;
    /** Age-rating icon: 1, 2 or 3, other values show none. */
    public int ageRating;
    /** Text shown when the age-rating icon is tapped. */
    public String ageRatingText;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /** Class name of the activity that runs the game. */
    public String gameActivity;
    private WeakReference<Activity> host;

    public static PopupHelper getButtonCount() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return config.get(key);
    }

    public String getConfig(String key) {
        return getConfigValue(key);
    }

    public String getParam(String key) {
        return getConfigValue(key);
    }

    public String getString(String key) {
        return getConfigValue(key);
    }

    public String getExtraText() {
        return extraPage;
    }

    public String[] getImageUrls() {
        return collectedItems;
    }

    public int getDelayMillis() {
        return ageRating;
    }

    public int getPageCount() {
        return orientation;
    }

    public String getPositiveLabel() {
        return gameActivity;
    }

    /** The popup shows in this activity. */
    public void attachToActivity(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public String getButtonText(Context context, int rating) {
        return rating >= 1 && rating <= 3 ? ageRatingText : null;
    }

    public void initialize(Context context, String text) {
        new TipHelper(context).showTip2(null, text);
    }
}
