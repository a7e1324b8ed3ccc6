/*
 * Owns a lazily built singleton that maps integer thread types to Handlers: five background
 * HandlerThreads for types 1, 2, 4, 6 and 7, plus the main looper under type 3. A second map, from
 * thread id to type, tells code which registered thread it is running on. Tasks are posted by type
 * through postTask, and quitAll stops the background loopers and discards the singleton, so the
 * next getInstance call builds fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.IndexedStringDecoder;

public class ThreadManager {
    private static String threadNamePrefix = "";
    private static int TYPE_2 = 2;
    private static int TYPE_3 = 3;
    private static int TYPE_1 = 1;
    private static int TYPE_4 = 4;
    private static int TYPE_7 = 7;
    private static int TYPE_6 = 6;
    private static ThreadManager instance;
    /**
     * Type 3 is absent here because it is bound to the main looper rather than to a new thread.
     */
    private static int[] threadTypes = new int[]{TYPE_1, TYPE_2, TYPE_4, TYPE_6, TYPE_7};
    private Map<Long, Integer> threadTypeById;
    private SparseArray<Handler> handlers;

    private ThreadManager() {
        this.threadTypeById = new HashMap();
        this.handlers = new SparseArray();

        for(int i = 0; i < threadTypes.length; ++i) {
            int type = threadTypes[i];
            // Each thread is named from a decoded prefix followed by its type number.
            HandlerThread thread = new HandlerThread(new StringBuilder(IndexedStringDecoder.decode(new byte[]{}, 169)).append(type).toString());
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            // getLooper blocks until the started HandlerThread has prepared its looper, and that
            // looper's thread is the HandlerThread itself, so its id is recorded.
            this.threadTypeById.put(thread.getLooper().getThread().getId(), type);
            this.handlers.put(type, handler);
        }

        // the main thread is registered under type 3
        Handler handler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(handler.getLooper().getThread().getId(), TYPE_3);
        this.handlers.put(TYPE_3, handler);
    }

    private int getThreadType(long tid) {
        Integer type = this.threadTypeById.get(tid);
        // Unboxing a null result throws NullPointerException, so tid must belong to a registered
        // thread.
        return type;
    }

    public static synchronized void quitAll() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Iterator<Map.Entry<Long, Integer>> iterator = instance.threadTypeById.entrySet().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Map.Entry<Long, Integer> entry = iterator.next();
                    // The main looper cannot be quit, so its entry is skipped and only background
                    // loopers are stopped.
                    if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                        Handler handler = instance.getHandler(entry.getValue());
                        // Pending work is dropped first; then quitSafely on API 18 and later, or
                        // quit before that, ends the loop.
                        handler.removeCallbacksAndMessages(null);
                        if (Build.VERSION.SDK_INT >= 18) {
                            handler.getLooper().quitSafely();
                        } else {
                            handler.getLooper().quit();
                        }
                    }
                }

                // The while(true) body runs once and returns; clearing the maps and nulling
                // instance makes later getInstance calls rebuild every thread.
                instance.threadTypeById.clear();
                instance.handlers.clear();
                instance = null;
                return;
            }
        }
    }

    public static ThreadManager getInstance() {
        // The class lock is held for the check, the construction and the return, and quitAll takes
        // the same lock, so the two never interleave.
        synchronized(ThreadManager.class) {
            if (instance == null) {
                synchronized(ThreadManager.class) {
                    if (instance == null) {
                        instance = new ThreadManager();
                    }
                }
            }

            return instance;
        }
    }

    public final int getCurrentThreadType() {
        // Throws NullPointerException when called from a thread not registered here, since the
        // null Integer is unboxed.
        return this.threadTypeById.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return  this.handlers.get(type);
    }

    public final void post(Runnable runnable, int threadType) {
        this.postTask(runnable, threadType, false, 0L, false);
    }

    public final void postDelayed(Runnable runnable, int threadType, long delayMillis, boolean clearLastOne) {
        this.postTask(runnable, threadType, false, delayMillis, clearLastOne);
    }

    public final void postTask(Runnable runnable, int threadType, boolean atFirst, long delayMillis, boolean clearLastOne) {
        Handler handler;
        // A type with no handler makes the post a no-op, with no error reported.
        if ((handler = this.getHandler(threadType)) == null) {
            return;
        }

        if (clearLastOne) {
            // removeCallbacks drops every pending post of this exact Runnable instance, so
            // repeated scheduling keeps only the newest.
            handler.removeCallbacks(runnable);
        }

        if (atFirst) {
            // Front-of-queue posting ignores delayMillis.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }

    }

}
