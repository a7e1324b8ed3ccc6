/*
 * Main-thread follow-up posted by HybridLaunchCallback. It logs the Hybrid result code together
 * with the description from HybridAdHelper.getErrorDesc, then shows a short toast using the launch
 * task's context, which it reaches through the callback.
 */
package com.vivo.mobilead.util;

import android.widget.Toast;

import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class HybridResultToastTask extends SafeRunnable {

    public final HybridLaunchCallback callback;
    public final int code;

    public HybridResultToastTask(HybridLaunchCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void safelyRun() {
        String msg = StringDecoder.decode(new byte[]{}, 65)
                + code
                + StringDecoderAlt.decode(new byte[]{}, 47)
                + HybridAdHelper.getErrorDesc(code);
        LogUtil.log(StringDecoder.decode(new byte[]{}, 98), msg
        );
        // Only code 0 gets the success text; every other code, including -600, shows the same
        // failure text.
        String toastMsg = code == 0 ?
                StringDecoderAlt.decode(new byte[]{}, 208) :
                StringDecoder.decode(new byte[]{}, 31);
        Toast.makeText(callback.task.context, toastMsg, Toast.LENGTH_SHORT).show();
    }
}
