package com.vivo.ic.dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.ic.dm.util.DownloadServiceHelper;

/**
 * Wakes the scheduler: the retry alarm of {@link DownloadService}, and the network and package broadcasts
 * that {@link DownloadProvider} registers it for.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadServiceHelper.startDownloadService(context, String.valueOf(intent.getAction()));
    }
}
