/*
 * Quits its looper thread after ten seconds with no work due. Sending an ordinary message records
 * its due time and cancels the pending idle check. After each dispatched message, checkIdle
 * re-arms the check once the latest due time has passed. When the check fires, the handler removes
 * itself from DownloadExecutor and marks itself released.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 用于自动处理生命周期
 */
public class IdleQuitHandler extends Handler {

    private static final String TAG = null;
    private static final boolean enabled = true;

    private static final int IDLE_TIMEOUT_MS = 10_000; // 空闲10秒后退出
    /**
     * Messages with this what are the idle check; sendMessageAtTime skips its due-time tracking
     * for them.
     */
    private static final int WHAT_IDLE_CHECK = 0xffffffe5;

    private boolean released = false;
    /**
     * Latest uptime at which any non-idle message is due; -1 until the first send.
     */
    private long scheduledTime = -1;
    private final String threadName;

    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringDecoderAlt.decode(new byte[]{}, 115));
    }

    private void checkIdle() {
        if (released) {
            return;
        }
        // Negative while a later message is still queued: a task posted 5000 ms ahead leaves delta
        // near -5000 and arms no check until that task runs.
        long delta = SystemClock.uptimeMillis() - scheduledTime;
        log(StringDecoderAlt.decode(new byte[]{}, 2) + delta
                + StringDecoderAlt.decode(new byte[]{}, 90));
        if (delta >= 0) {
            removeMessages(WHAT_IDLE_CHECK);
            sendEmptyMessageDelayed(WHAT_IDLE_CHECK, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoderAlt.decode(new byte[]{}, 33) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoderAlt.decode(new byte[]{}, 69) + msg.what);
        if (msg.what == WHAT_IDLE_CHECK) {
            DownloadExecutor.getInstance().removeHandler(threadName);
            removeMessages(WHAT_IDLE_CHECK);
            // Set before dispatchMessage calls checkIdle, which then returns without re-arming.
            released = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoderAlt.decode(new byte[]{}, 115) + msg.what);
        // Only a later due time replaces scheduledTime, so a short post does not mask a longer
        // delay already queued.
        if (msg.what != WHAT_IDLE_CHECK && scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            removeMessages(WHAT_IDLE_CHECK);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (!enabled) {
            return;
        }
        msg = threadName + StringDecoder.decode(new byte[]{}, 214) + msg;
        VLog.d(StringDecoder.decode(new byte[]{}, 240), msg);
    }
}
