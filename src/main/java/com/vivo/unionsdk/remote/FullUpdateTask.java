package com.vivo.unionsdk.remote;

import android.content.Context;

/**
 * The task when the game-service app is missing or too old to bind: there is no service to connect, so it ends
 * with 4 (no usable service app) and the SDK takes its fallback.
 */
public class FullUpdateTask extends BaseTask {

    public FullUpdateTask(Context context, String appKey, int type, ResultListener listener) {
        super(context, appKey, type, listener);
    }

    @Override
    public void start() {
        if (listener != null) {
            listener.onResult(4);
        }
    }
}
