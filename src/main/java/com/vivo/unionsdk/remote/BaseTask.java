/*
 * Base for remote update tasks: holds the application context, app key, type and result listener,
 * leaves start to subclasses, and can finish the activities registered under the host package.
 */
package com.vivo.unionsdk.remote;

import android.content.Context;

import com.vivo.unionsdk.ActivityGroupRegistry;

public abstract class BaseTask {

    public interface ResultListener {
        /**
         * Receives the result code of a finished task.
         *
         * @param result the result code
         */
        void onResult(int result);
    }

    public abstract void start();

    public Context appContext;
    public String appKey;
    public int type;
    public ResultListener listener;

    public BaseTask(Context context, String appKey, int type, ResultListener listener) {
        // Keeps the application context rather than the one passed in, so a task never holds an
        // activity.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.type = type;
        this.listener = listener;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getType() {
        return type;
    }

    public void cleanupPackage() {
        ActivityGroupRegistry.getInstance().finishActivities(appContext.getPackageName());
    }
}
