/*
 * Looper thread whose OS priority comes from PriorityThread.highPriority, read once at
 * construction. It uses background priority when the flag is set and default priority otherwise,
 * logging the flag and the name. The two-argument constructor uses the given priority.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NamedHandlerThread extends HandlerThread {

    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        super(name, isHighPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean isHighPriority(String name) {
        boolean highPriority = PriorityThread.highPriority;
        String sb = StringDecoder.decode(new byte[]{}, 235) + highPriority + StringDecoderAlt.decode(new byte[]{}, 185) +
                name;
        VLog.d(StringDecoderAlt.decode(new byte[]{}, 195), sb);
        return highPriority;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
