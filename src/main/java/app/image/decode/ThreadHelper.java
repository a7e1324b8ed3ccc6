package app.image.decode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread, one task after another.
 */
public class ThreadHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread, later. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Runs the task on the main thread: now if this is it, else later. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
