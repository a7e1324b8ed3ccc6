package ad.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A service that follows the application's and activities' lifecycle, found through
 * {@code com.ralrazo.ServiceRegistry}.
 */
public interface AdTagMarkerG {
    void Oo0oOO(Context context);

    void Oo0oo(Activity activity);

    void OoooOO(Activity activity);

    void oo0oo0(Application app, Context context);

    void ooOOOOOO(Application app);

    void ooo0oo(Activity activity);

    void ooooO();
}
