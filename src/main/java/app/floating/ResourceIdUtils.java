package app.floating;

import android.content.Context;

/**
 * Ids of the app's resources looked up by name; 0 when there is none.
 */
public class ResourceIdUtils {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
