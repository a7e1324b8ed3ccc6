/*
 * Installs a process-wide uncaught-exception handler that runs extra steps before handing the
 * crash to whatever default handler was there before. init must be called for anything to happen;
 * it stores the existing default handler and puts this singleton in its place. On a crash,
 * uncaughtException reports it when the thread's name starts with ThreadUtils.THREAD_PREFIX. It
 * calls checkPendingOrders when InternalClient is not ready. It then asks handleSecurityException
 * whether the process was killed, and only when that returns false does the stored previous
 * handler receive the exception.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec2.StringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    private void installHandler(Context context) {
        context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when a CrashHandler is already the default keeps a second init from storing
        // this object as its own previous handler, which would make uncaughtException call itself
        // forever.
        if (!(handler instanceof CrashHandler)) {
            this.mDefaultHandler = handler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public static void init(Context context) {
        instance.installHandler(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only crashes on threads whose names carry the shared prefix are reported; the later
        // steps run for every thread.
        if (thread.getName().startsWith(ThreadUtils.THREAD_PREFIX)) {
            CrashReporter.getInstance().reportCrash(ex, true);
        }
        if (!InternalClient.getInstance().isReady()) {
            AppVersionUtil.getInstance().checkPendingOrders();
        }
        if (!handleSecurityException(ex)) {
            this.mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    // Walks up to five levels of the cause chain; kills the process on a SecurityException when configured to
    public boolean handleSecurityException(Throwable ex) {
        int depth = 0;
        while (depth < 5) {
            if (ex == null) {
                return false;
            }
            // The config is read again on each level, and a level matches only when it is a
            // SecurityException and the config equals the fixed value. For a chain
            // RuntimeException → IllegalStateException → SecurityException with that value set:
            // depth 0 and 1 fail, depth 2 matches, and the process is killed.
            String exceptionConfig = ConfigManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 16));
            if (!(ex instanceof SecurityException) || !TextUtils.equals(exceptionConfig, StringDecoder.decode(new byte[]{}, 44))) {
                depth++;
                ex = ex.getCause();
            } else {
                LOG.e(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 2), ex);
                Process.killProcess(Process.myPid());
                return true;
            }
        }
        // Reached when five levels (the thrown exception and four causes) were checked without a
        // match, so a SecurityException deeper than that is not acted on.
        return false;
    }
}
