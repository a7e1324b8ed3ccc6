/*
 * Broadcast receiver that runs once the network is available. On the first broadcast where
 * CheckUtil reports a non-zero network type, it has AdReporter unregister a receiver and report
 * pending items, then sets a flag. After that, each broadcast returns after a warning.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.LogUtil;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Per instance: a new receiver object starts as false again.
     */
    private boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 186));
        if (registered) {
            LogUtil.warn(StringDecoderAlt.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 16));
            return;
        }
        // Uses AdManager's stored context, not the context passed to onReceive.
        int status = CheckUtil.getNetworkType(AdManager.getInstance().getContext());
        // A type of 0 leaves the flag false, so the next broadcast checks again.
        if (status != 0) {
            LogUtil.info(StringDecoderAlt.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 221));
            registered = true;
            AdReporter.getInstance().unregisterReceiver2();
            AdReporter.getInstance().reportPending();
        }
    }
}
