/*
 * Downloads the resources of one ad that are not yet cached and reports the outcome to an
 * AdEventCallback. A caller configures the loader with the chained setters and then runs it.
 * safelyRun takes URLs from sourceIds or, failing that, from the ad's image info, and drops those
 * ResourceCache already holds. It starts one async request per remaining URL and waits on a
 * CountDownLatch for up to the timeout. It reports onAdLoaded only if every download succeeded and
 * onAdError otherwise, on the UI thread unless postToMain is false.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 广告物料下载任务 Runnable。
 */
public class AdBidLoader extends SafeRunnable {
    
    /**
     * Sized to the number of uncached URLs and counted down in each worker's finally block, so a
     * failed download still releases the waiting thread.
     */
    private CountDownLatch latch;
    /**
     * Holds the latest download failure or interruption. Its code and message replace the default
     * error when not every download finished.
     */
    private RequestException lastError;
    /**
     * Counts successful downloads. Workers increment it under the loader's lock, and safelyRun
     * compares it with the number of uncached URLs to decide between success and error.
     */
    private int loadedCount = 0;
    private AdEventCallback listener;
    /**
     * Maximum wait in milliseconds. With the default 0, the latch await returns at once unless the
     * latch is already at zero.
     */
    private long timeout;
    private AdInfo adItem;
    private List<String> sourceIds;
    /**
     * When true, which is the default, callbacks are posted to the UI thread. When false, they run
     * on the thread executing safelyRun.
     */
    private boolean postToMain = true;

    /**
     * Returns an unconfigured loader, so the setters must be called before it is run.
     */
    public static AdBidLoader create() {
        return new AdBidLoader();
    }
    
    @Override
    public void safelyRun() {
        // A non-empty sourceIds list takes precedence; the ad's image URLs are used only when
        // sourceIds is null or empty.
        final ArrayList<String> urls = new ArrayList<>();
        if(sourceIds != null && !sourceIds.isEmpty()) {
            urls.addAll(sourceIds);
        } else if (adItem!=null&&adItem.getImageInfo() != null && adItem.getImageInfo().getUrls() != null && adItem.getImageInfo().getUrls().size() > 0) {
            urls.addAll(adItem.getImageInfo().getUrls());
        }
        // With no URL at all, error 40219 is reported and nothing touches the cache or the
        // network.
        if(urls.isEmpty()) {
            if(listener != null) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AdError e = new AdError(40219, StringDecoder.decode(new byte[]{}, 148),
                                null, null);
                        listener.onAdError(e);
                    }
                };
                if(postToMain) {
                    MainThreadRunner.getInstance().runOnUiThread(runnable);
                } else {
                    runnable.run();
                }
            }
            return;
        }
        // Only URLs missing from ResourceCache are downloaded. If none remain, the else branch
        // reports the ad as loaded at once.
        ArrayList<String> undownloaded = ResourceCache.getInstance().filterUncached(urls);
        if(undownloaded != null && undownloaded.size() != 0) {
            latch = new CountDownLatch(undownloaded.size());
            for(final String downloadUrl : undownloaded) {
                AdRequestUtil.runAsync(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        ResourceRequest r = new ResourceRequest(downloadUrl, null);
                        HttpRequest request = new HttpRequest(r);
                        try {
                            request.requestWithRetry(1);
                            // Workers run in parallel on this shared loader, so the show-time
                            // update and the counter increment are serialised on it.
                            synchronized (AdBidLoader.this) {
                                adItem.setShowTime(adItem.getShowTime() + ResourceCache.getInstance()
                                        .getCachedLength(downloadUrl));
                                loadedCount++;
                            }
                        } catch (RequestException e) {
                            lastError = e;
                        } finally {
                            latch.countDown();
                        }
                    }
                });
            }
            try {
                // The boolean result of await is ignored; success depends on loadedCount alone.
                // For example, with 3 URLs and 2 finished before the timeout, 2 != 3 gives the
                // error path even if the third download later succeeds.
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Interruption is recorded as error 402110, so it is reported through the error
                // path below.
                lastError = new RequestException(402110, StringDecoder.decode(new byte[]{}, 216));
            } finally {
                if(loadedCount == undownloaded.size()) {
                    // Reset on success so that a later run of this loader counts from zero.
                    loadedCount = 0;
                    if(listener != null) {
                        SafeRunnable runnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onAdLoaded(adItem);
                            }
                        };
                        if(postToMain) {
                            MainThreadRunner.getInstance().runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                } else {
                    if(listener != null) {
                        // Default code 40214 and its message apply when no RequestException was
                        // recorded, for example when the timeout expired while downloads were
                        // still running.
                        String msg = StringDecoderAlt.decode(new byte[]{}, 162);
                        int code = 40214;
                        if(lastError != null) {
                            msg = lastError.getErrorMessage();
                            code = lastError.getCode();
                        }
                        // The error carries the ad's extra config text, deep link and ids along
                        // with the code.
                        final AdError adError = new AdError(code, msg, adItem.getExtraConfigText(), adItem.getDeepLink(), adItem.getIds());
                        SafeRunnable runnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onAdError(adError);
                            }
                        };
                        if(postToMain) {
                            MainThreadRunner.getInstance().runOnUiThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                }
            }
        } else {
            // Everything was already cached, so the ad is marked preloaded and onAdLoaded fires
            // without waiting on any latch.
            if(adItem != null) {
                adItem.setPreloaded(true);
            }
            if(listener != null) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onAdLoaded(adItem);
                    }
                };
                if(postToMain) {
                    MainThreadRunner.getInstance().runOnUiThread(runnable);
                } else {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Each setter returns this so that configuration can be chained after create().
     */
    public AdBidLoader setListener(AdEventCallback listener) {
        this.listener = listener;
        return this;
    }

    public AdBidLoader setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdBidLoader setAdItem(AdInfo adItem) {
        this.adItem = adItem;
        return this;
    }

    public AdBidLoader setSourceIds(List<String> sourceIds) {
        this.sourceIds = sourceIds;
        return this;
    }
    
    public AdBidLoader setPostToMain(boolean postToMain) {
        this.postToMain = postToMain;
        return this;
    }
}
