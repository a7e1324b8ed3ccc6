/*
 * Receives the request outcome for a PreloadTask and forwards it to the task's listener on the UI
 * thread. It checks and sets the finished flag it shares with the task, so a result that arrives
 * after the task has already reported its timeout is dropped.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.network.AdRequestListener;

public class PreloadCallback implements AdRequestListener {
    public final PreloadTask owner;

    public PreloadCallback(PreloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        if (!PreloadTask.isFinished(owner)) {
            PreloadTask.setFinished(owner,true);

            if (owner.adInfo != null){
                // Before success is posted, the cached byte length of the URL is stored into the
                // ad through setShowTime.
                long size = ResourceCache.getInstance().getCachedLength(owner.url);
                owner.adInfo.setShowTime(size);
            }
            MainThreadRunner.getInstance().runOnUiThread(new SuccessRunnable(PreloadCallback.this));
        }
    }

    @Override
    public void onError(AdError error) {
        if (!PreloadTask.isFinished(owner)) {
            PreloadTask.setFinished(owner,true);
            MainThreadRunner.getInstance().runOnUiThread(new ErrorRunnable(PreloadCallback.this, error));
        }
    }
}
