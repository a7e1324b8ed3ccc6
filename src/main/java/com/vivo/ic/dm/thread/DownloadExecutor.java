/*
 * Provides one shared pool of worker threads and a set of named looper threads created on first
 * use. The pool has no queue capacity, so it grows on demand, and every thread, core ones
 * included, ends after ten idle seconds. The post methods get or create a named looper thread
 * through getHandler and enqueue work on it. That thread's IdleQuitHandler later calls
 * removeHandler to quit the looper and drop the map entry, so the next post under that name starts
 * a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DownloadExecutor {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    //todo: 参数考量
    private static final int CORE_POOL_SIZE = 4;
    /**
     * A SynchronousQueue only hands a task to a thread that is already waiting, so when no thread
     * is idle a new one starts; this unbounded maximum means execute does not reject for lack of
     * threads.
     */
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static DownloadExecutor instance;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Pool threads share one prefix followed by a counter starting at 1, so each name is
            // distinct.
            return new PriorityThread(runnable, StringDecoderAlt.decode(new byte[]{}, 60) + counter.getAndIncrement());
        }
    };

    private static final String TAG = StringDecoder.decode(new byte[]{}, 56);

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private DownloadExecutor() {
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                queue,
                THREAD_FACTORY);
        // Core threads also time out, so an idle pool shrinks to zero threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized DownloadExecutor getInstance() {
        if (instance == null) {
            instance = new DownloadExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized with removeHandler so a name is not created twice or removed halfway through
     * creation; getLooper blocks until the started thread has prepared its looper.
     */
    private synchronized Handler getHandler(String threadName) {
        Handler handler = handlers.get(threadName);
        if (handler == null) {
            String sb = StringDecoderAlt.decode(new byte[]{}, 41) +
                    threadName;
            VLog.d(StringDecoder.decode(new byte[]{}, 69), sb);
            HandlerThread thread = new NamedHandlerThread(threadName);
            thread.start();
            handler = new IdleQuitHandler(threadName, thread.getLooper());
            handlers.put(threadName, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String threadName) {
        String str = StringDecoder.decode(new byte[]{}, 159) + threadName;
        VLog.d(StringDecoder.decode(new byte[]{}, 151), str);
        Handler handler = handlers.remove(threadName);
        // Quitting discards any messages still pending on that looper.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable runnable, String threadName) {
        Handler handler = getHandler(threadName);
        handler.post(runnable);
    }

    public void postDelayed2(Runnable runnable, String threadName, long delayMillis) {
        Handler handler = getHandler(threadName);
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Any pending message with the same id is removed first, so at most one runnable per id waits;
     * for example, two quick calls with id 7 leave only the second.
     */
    public void postReplacing(Runnable runnable, String threadName, int id) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(id);
        Message msg = Message.obtain(handler, runnable);
        msg.what = id;
        msg.sendToTarget();
    }

    /**
     * Same replacement as postReplacing, but the new message runs after delayMillis.
     */
    public void postReplacingDelayed(Runnable runnable, String threadName, int id, long delayMillis) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(id);
        Message msg = Message.obtain(handler, runnable);
        msg.what = id;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Runs on the pool rather than on a named looper thread, so tasks may run concurrently.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
