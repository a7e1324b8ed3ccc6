/*
 * Serves a cached bitmap or bytes straight to the UI thread; on a cache miss it reuses an
 * in-flight ImageFetchTask registered for the same URL, or else builds and submits a new one. A
 * static map from URL to in-flight task is the shared state. Attaching late callbacks and removing
 * finished tasks both run on one HandlerThread, so they are ordered against each other. LoadTask
 * blocks on the fetch for up to ten seconds, delivers the result through the task, and then queues
 * the task's removal.
 */
package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ImageLoaderHolder {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built holder.
     */
    private static volatile ImageLoaderHolder instance;
    private HandlerThread workerThread;
    private Handler handler;

    /**
     * Keyed by URL; an entry lives from just before its fetch is submitted until
     * RemoveTaskRunnable runs on the worker thread.
     */
    private static ConcurrentHashMap<String, ImageFetchTask> tasks = new ConcurrentHashMap();

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    private ImageLoaderHolder() {
        // The thread is started before its Looper is requested, and getLooper waits until that
        // looper exists.
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 130));
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static ImageLoaderHolder getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHolder.class) {
                if (instance == null) {
                    instance = new ImageLoaderHolder();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoaderHolder holder) {
        return holder.handler;
    }

    public void load(String url) {
        load(url, null);
    }

    public void load(final String url, final ImageCallback callback) {
        // A null or empty URL never reaches the executor; error 40219 is posted to the UI thread,
        // and nothing happens when the callback is null.
        if (TextUtils.isEmpty(url)) {
            MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringDecoderAlt.decode(new byte[]{}, 25), 40219));
                    }
                }
            });
        } else {
            AdRequestUtil.execute(new LoadTask(this, url, callback));
        }
    }

    public static class LoadTask extends SafeRunnable {
        private final ImageLoaderHolder holder;
        private final String url;
        private final ImageCallback callback;

        public LoadTask(ImageLoaderHolder holder, String url, ImageCallback callback) {
            this.holder = holder;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {
            byte[] data = null;
            Bitmap bitmap = null;
            File file = null;
            // This suffix check decides whether the cache is read as bytes and a file or as a
            // bitmap.
            boolean isData = url.endsWith(StringDecoder.decode(new byte[]{}, 87));
            if (isData) {
                if (Build.VERSION.SDK_INT >= 28) {
                    file = ResourceCache.getInstance().getCachedFile(url);
                }
                data = ResourceCache.getInstance().readBytes(url);
            } else {
                bitmap = ResourceCache.getInstance().getBitmap(url);
            }
            // All three values null means a cache miss; any value found is delivered directly
            // without a fetch.
            if (bitmap == null && data == null && file == null) {
                ImageFetchTask task = (ImageFetchTask) getTasks().get(url);
                // With a pending fetch for this URL, the callback is attached on the worker thread
                // instead of starting a second download. A null callback has nothing to attach, so
                // it falls through and builds a new task.
                if (task != null && callback != null) {
                    getHandler(holder).post(new AttachCallbackRunnable(this));
                } else {

                    task = new ImageFetchTask.Builder(url).setCallback(callback).build();
                    // Registered before submission so other LoadTasks for the same URL can find
                    // the fetch while it runs.
                    getTasks().put(url, task);
                    Future<AdResult> future = AdRequestUtil.submit(task);
                    try {
                        // Blocks this executor thread for up to 10 × 1000 = 10 000 ms; a timeout,
                        // interruption or failure in call lands in the catch and is reported with
                        // code 402110.
                        AdResult result = future.get(10 * 1000, TimeUnit.MILLISECONDS);
                        if (result.error == null) {
                            // This suffix check picks deliverData or deliverBitmap to match the
                            // AdResult field that call filled.
                            if (!url.endsWith(StringDecoderAlt.decode(new byte[]{}, 96))) {
                                task.deliverBitmap(result.bitmap);
                            } else {
                                task.deliverData(result.data, result.file);
                            }
                        } else {
                            task.deliverError(result.error);
                        }
                    } catch (Exception e) {
                        if (task != null) {
                            task.deliverError(new VivoAdError(StringDecoder.decode(new byte[]{}, 213), 402110));
                        }
                    } finally {
                        // Removal is posted to the worker thread instead of done here, so any
                        // AttachCallbackRunnable queued before it runs first.
                        getHandler(holder).post(new RemoveTaskRunnable(this));
                    }
                }
            } else {
                // Cache hit: the callback is invoked on the UI thread with whatever was found.
                MainThreadRunner.getInstance().runOnUiThread(new DeliverResultRunnable(this, data, file, bitmap));
            }
        }

        public static class DeliverResultRunnable extends SafeRunnable {
            private final LoadTask loadTask;
            private final byte[] data;
            private final File file;
            private final Bitmap bitmap;

            public DeliverResultRunnable(LoadTask task, byte[] data, File file, Bitmap bitmap) {
                loadTask = task;
                this.data = data;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (loadTask.callback != null) {
                    // On this path at least one value was non-null, so data and file both null
                    // means the hit was a bitmap.
                    if (data == null && file == null) {
                        loadTask.callback.onImageLoaded(loadTask.url, bitmap);
                    } else {
                        loadTask.callback.onImageLoaded(loadTask.url, data, file);
                    }
                }
            }
        }

        public static class AttachCallbackRunnable extends SafeRunnable {
            private final LoadTask loadTask;

            public AttachCallbackRunnable(LoadTask task) {
                loadTask = task;
            }

            @Override
            public void safelyRun() {
                // Looked up again on the worker thread because the fetch may have finished and
                // been removed since LoadTask checked the map.
                ImageFetchTask task = (ImageFetchTask) getTasks().get(loadTask.url);
                if (task != null) {
                    task.addCallback(loadTask.callback);
                } else {
                    // With the task gone, the whole load starts over and reads the cache again
                    // before deciding whether to fetch.
                    loadTask.holder.load(loadTask.url, loadTask.callback);
                }
            }
        }

        public static class RemoveTaskRunnable extends SafeRunnable {
            private final LoadTask loadTask;

            public RemoveTaskRunnable(LoadTask task) {
                loadTask = task;
            }

            @Override
            public void safelyRun() {
                getTasks().remove(loadTask.url);
            }
        }
    }
}
