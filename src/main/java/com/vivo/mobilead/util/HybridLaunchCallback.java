/*
 * Handles the Hybrid result of a HybridLaunchTask: it reports the code with the button item found
 * again from the task's ad, type and index, then posts a HybridResultToastTask to the main thread.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.hybrid.sdk.Hybrid;

public class HybridLaunchCallback implements Hybrid.Callback {

    public final HybridLaunchTask task;

    public HybridLaunchCallback(HybridLaunchTask task) {
        this.task = task;
    }

    @Override
    public void callback(int code, String message) {
        AdInfo adInfo = task.adInfo;
        AdReportUtil.reportHybridResult(adInfo, HybridAdHelper.getAdItem(adInfo, task.type, task.index), code);
        AdRequestUtil.runOnMain(new HybridResultToastTask(this, code));
    }
}
