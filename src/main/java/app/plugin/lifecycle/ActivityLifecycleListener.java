package app.plugin.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity callbacks forwarded from a host activity to a plugin.
 */
public interface ActivityLifecycleListener {

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();

    /**
     * Separate from onDestroy so the plugin's resources can be released explicitly.
     */
    void release();
}
