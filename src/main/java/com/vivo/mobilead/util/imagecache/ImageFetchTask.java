/*
 * Downloads one URL into the shared resource cache when it is not already there, then reads it
 * back as a Bitmap or as raw bytes plus a File, and fans the outcome out to registered callbacks
 * on the UI thread. A Builder fixes the URL and an optional first callback, and more callbacks can
 * join through addCallback while the task is pending. call only produces an AdResult on a worker.
 * The caller then picks deliverBitmap, deliverData or deliverError, each of which posts to the
 * callbacks and then empties the list.
 */
package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ImageFetchTask implements Callable<AdResult> {
    /**
     * A Vector, so each single add and clear call is synchronized; null entries may be added and
     * are skipped at delivery.
     */
    public List<ImageCallback> callbacks;
    public Builder builder;

    public ImageFetchTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        // A null callback from the Builder is not stored, so a task can start with an empty list.
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    /**
     * Holds the URL and the optional first callback; ImageFetchTask reads them only through the
     * static getters.
     */
    public static class Builder {
        private ImageCallback callback;
        @NonNull
        private String url;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageFetchTask build() {
            return new ImageFetchTask(this);
        }
    }

    public void addCallback(ImageCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public AdResult call() {
        String url = Builder.getUrl(builder);
        // Chooses the result shape: a non-empty URL ending in a fixed suffix is read back as bytes
        // (and possibly a file), and anything else as a Bitmap.
        boolean isData = (!TextUtils.isEmpty(url)) && url.endsWith(StringDecoderAlt.decode(new byte[]{}, 18));
        // A cache hit skips the network and goes straight to reading from the cache.
        boolean exists = ResourceCache.getInstance().containsMain(url);
        AdResult result = new AdResult();
        if (!exists) {
            ResourceRequest request = new ResourceRequest(url, null);
            HttpRequest httpRequest = new HttpRequest(request);
            try {
                // One retry is requested; a returned object that is not a ResourceRequest.Result
                // falls through to the cache read below.
                Object object = httpRequest.requestWithRetry(1);
                if (object instanceof ResourceRequest.Result) {
                    ResourceRequest.Result r = (ResourceRequest.Result) object;
                    if (!r.success) {
                        // A failed download returns early with code 40214 and leaves bitmap and
                        // data unset.
                        result.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 67), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                String message = StringDecoder.decode(new byte[]{}, 145) + e.getMessage();
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 71), message);
                // Request exceptions are logged and reported with the same 40214 code as a failed
                // download.
                result.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 234), 40214);
                return result;
            }
        }
        if (!isData) {
            // The bitmap is read from the cache even right after a download, so an entry the cache
            // cannot decode gives a null bitmap and no error.
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
            result.bitmap = bitmap;
        } else {
            // The cached File is attached only on API 28 and above; on older devices the callbacks
            // get bytes with a null file.
            if (Build.VERSION.SDK_INT >= 28) {
                result.file = ResourceCache.getInstance().getCachedFile(url);
            }

            byte[] bytes = ResourceCache.getInstance().readBytes(url);
            result.data = bytes;
        }
        return result;
    }

    //针对图片请求成功
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            // Each runnable captures its own callback, so clearing the list right after posting
            // does not affect the runnables already queued.
            for (final ImageCallback callback : callbacks) {
                if (callback != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onImageLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 187), e.getMessage());
        }
    }

    //针对字节数据或文件请求成功
    public void deliverData(final byte[] data, final File file) {
        try {
            for (final ImageCallback callback : callbacks) {
                if (callback != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onImageLoaded(Builder.getUrl(builder), data, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoderAlt.decode(new byte[]{}, 71), e.getMessage());
        }

    }

    //针对请求失败
    public void deliverError(final VivoAdError error) {
        // Posts onError to each non-null callback, then empties the list so a later delivery
        // reaches none of them.
        for (final ImageCallback callback : callbacks) {
            if (callback != null) {
                runSafely(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Every delivery passes through here, handing the callback runnable to MainThreadRunner's
     * UI-thread queue.
     */
    private void runSafely(SafeRunnable runnable) {
        MainThreadRunner.getInstance().runOnUiThread(runnable);
    }

}
