package app.plugin.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * Service callbacks forwarded from a host service to a plugin.
 */
public interface ServiceLifecycle {

    void handleIntent(Intent intent);

    void onCreate();

    /**
     * Returns the binder handed to clients binding to the host service.
     */
    IBinder onBind(Intent intent);

    void onRebindIntent(Intent intent);

    boolean handleUnbind(Intent intent);

    void onDestroy();

    /**
     * The returned value is passed back as the service's start mode.
     */
    int handleStartCommand(Intent intent, int flags, int startId);

    void onConfigurationChanged(Configuration newConfig);

    void onTrimMemory(int level);

    void onLowMemory();

}
