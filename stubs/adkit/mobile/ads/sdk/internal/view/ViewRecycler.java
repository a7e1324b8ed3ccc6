package adkit.mobile.ads.sdk.internal.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the renamed third-party ad SDK's view recycler, which is not part of this project.
 */
public class ViewRecycler {
    private static final ViewRecycler INSTANCE = new ViewRecycler();

    public static ViewRecycler getInstance() {
        return INSTANCE;
    }

    /** Takes the view out of its parent. */
    public void recycle(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
