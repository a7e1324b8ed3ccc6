package app.storage.kv;

import android.content.Context;

/**
 * Name under which the app's config is kept: the application's package name.
 */
public class addItem {

    public static String addItem(Context context) {
        return context.getPackageName();
    }
}
