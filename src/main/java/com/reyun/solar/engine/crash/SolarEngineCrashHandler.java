/*
 * Reports crashes that involve the SDK and then passes them on. It is a lazily created singleton
 * that sets itself as the JVM-wide default uncaught exception handler and keeps the handler that
 * was there before. On a crash it writes the throwable and its direct cause into a string, each
 * capped at PRINT_NUM stack frames. If that text mentions the SDK package, it sends the text as an
 * app-crash track event. It then sleeps CRASH_SLEEP_MAX_TIME and forwards the crash to the
 * previous handler, or kills the process when there is none.
 */
package com.reyun.solar.engine.crash;

import android.annotation.SuppressLint;
import android.util.Log;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class SolarEngineCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String SE_PCK_NAME = "com.reyun.solar.engine";

    public static final long CRASH_SLEEP_MAX_TIME = 500L;

    public static final String TAG = "SE.SolarEngineCrashHandler";

    public static final int PRINT_NUM = 20;

    /**
     * Previous default handler that crashes are forwarded to. It stays null when the constructor
     * did not install this handler.
     */
    public Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    /**
     * The first call loads ClassHolder, whose initializer runs the constructor exactly once, so
     * calling init is what installs the handler.
     */
    public static SolarEngineCrashHandler init() {
        return ClassHolder.SOLAR_ENGINE_CRASH_HANDLER;
    }

    private SolarEngineCrashHandler() {
        Thread.UncaughtExceptionHandler mCurrentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installs only when a non-null default handler exists and is not already an instance of
        // this class. Otherwise nothing changes and mDefaultExceptionHandler stays null.
        if (mCurrentHandler != null && !(mCurrentHandler instanceof SolarEngineCrashHandler)) {
            mDefaultExceptionHandler = mCurrentHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    private void killProcessAndExit() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs only if killProcess returns; exit code 10 then ends the JVM.
            System.exit(10);
        } catch (Exception ignored) {
        }
    }

    private void printlnCause(StackTraceElement[] elements, PrintWriter printWriter) {
        if (Objects.isNull(elements)) {
            return;
        }
        if (Objects.isNull(printWriter)) {
            return;
        }
        // Caps the trace at PRINT_NUM frames: 25 frames print 20 "at" lines followed by "\t... 5
        // more".
        for (int i = 0; i < Math.min(elements.length, PRINT_NUM); i++) {
            printWriter.println("\tat " + elements[i]);
        }
        if (elements.length > PRINT_NUM) {
            printWriter.println("\t... " + (elements.length - PRINT_NUM) + " more");
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (Objects.isNull(throwable)) {
                return;
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            if (Objects.isNull(printWriter)) {
                return;
            }
            StackTraceElement[] stack = throwable.getStackTrace();
            if (Objects.isNull(stack)) {
                return;
            }

            // Prints the throwable's toString, its class name and message, as the header line.
            printWriter.println(throwable);

            printlnCause(stack, printWriter);

            Throwable cause = throwable.getCause();

            // Only the direct cause is written; its own causes and any suppressed exceptions are
            // left out.
            if (Objects.isNotNull(cause)) {
                printWriter.println("Caused by: " + cause);
                printlnCause(cause.getStackTrace(), printWriter);
            }

            printWriter.close();
            String log = stringWriter.toString();
            // Reports only when the text, including the header line, contains the SDK package
            // name, so crashes whose trace never touches that package are not tracked here.
            if (Objects.isNotEmpty(log) && log.contains(SE_PCK_NAME)) {
                JSONObject attr = new JSONObject();
                attr.put("sesdk_crash_msg", log);
                TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_CRASH, "_appCrash",
                        null, null, attr);
                SolarEngineManager.getInstance().track(trackEvent);
            }
        } catch (Exception ex) {
            // Any failure while building or tracking the report, such as a JSONException from put,
            // is only logged, so the wait and the hand-off below still run.
            Log.e(TAG, ex.toString());
        }
        try {
            // Waits the fixed 500 ms even when nothing was tracked.
            Thread.sleep(CRASH_SLEEP_MAX_TIME);
        } catch (InterruptedException e) {
            Log.e(TAG, e.toString());
        }
        if (Objects.isNotNull(mDefaultExceptionHandler)) {
            // 将异常事件传递给之前的默认处理器进行处理
            mDefaultExceptionHandler.uncaughtException(thread, throwable);
        } else {
            // 没有之前的处理器时，需要在异常处理后手动退出应用
            killProcessAndExit();
        }
    }

    public static final class ClassHolder {
        /**
         * The JVM initializes this holder class once and thread-safely, so the constructor's side
         * effect happens exactly once.
         */
        public static final SolarEngineCrashHandler SOLAR_ENGINE_CRASH_HANDLER = new SolarEngineCrashHandler();
    }
}
