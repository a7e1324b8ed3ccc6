/*
 * Wraps a single reward-video ad so that its video asset can be downloaded before it is shown.
 * After the load time is recorded, and only when the SpConfig switch is on, startVideoCache
 * resolves the video URL and skips the download if the file is already cached or the device is not
 * on Wi-Fi. A weakly held listener then marks the video as cached once progress reaches 100 and
 * reports the download result together with the elapsed time. Failures go either to the unified
 * listener or to notifyError.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.videocache.AdCacheManager;
import com.vivo.mobilead.download.AdCacheEntry;
import com.vivo.mobilead.download.DownloadCallback;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class CachedVideoRewardAd extends AdBaseController {
    /**
     * URL of the reward asset; it is reset on every startVideoCache call and is null when the ad
     * has no reward info.
     */
    private String videoUrl;
    /**
     * Set only by the download listener, and only while a media listener is attached.
     */
    private boolean videoCached;

    public CachedVideoRewardAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the download for the last resolved URL, which may be null if caching never
        // started.
        AdCacheManager.getInstance().stopCache(videoUrl);
    }

    @Override
    public void notifyAdReady() {
        // With no current ad there is nothing to build the parameters from, so nothing is
        // notified.
        if (currentAd == null) {
            return;
        }
        // Fields of the current ad are copied into load parameters with caching enabled;
        // reportError2 builds the same kind of object with caching disabled.
        AdLoadParams advert = new AdLoadParams()
            .setAdCount(ParserConstants.StatusCodes.success)
            .setCacheEnabled(true)
            .setAppId(currentAd.getIconUrl())
            .setToken(currentAd.getDeepLink())
            .setSizes(currentAd.getIds())
            .setSource(currentAd.getExtraConfigText());
        notifyError(advert);
    }

    @Override
    public void recordLoadTime() {
        super.recordLoadTime();
        // Video pre-caching is gated by a global switch; when it is off, no download is started.
        if (SpConfig.getInstance().isSwitchOn()) {
            startVideoCache();
        }
    }


    /**
     * 缓存视频素材
     */
    public void startVideoCache() {
        AdAssetInfo video = currentAd.getRewardInfo();
        videoUrl = null;
        if (video != null) {
            videoUrl = video.getPackageName();
        }

        // An already cached file makes a new download unnecessary.
        if (getCachedVideo() != null) {
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 187), StringDecoderAlt.decode(new byte[]{}, 186));
            return;
        }

        // Downloads start only on Wi-Fi; on any other network type the method returns without
        // caching.
        if (CheckUtil.getNetworkType(context) != CheckUtil.NETWORK_WIFI) {
            LogUtil.logInfo(StringDecoderAlt.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 145));
            return;
        }
        // Stored so that onDownloadResult can report how long the download took.
        cacheStartTime = System.currentTimeMillis();
        AdCacheManager.getInstance().startCache(videoUrl, new VideoDownloadListener(this));
    }

    /**
     * Start time of the current download in milliseconds, read when the result is reported.
     */
    private long cacheStartTime;

    /**
     * The video's cached file, when it is already in the cache.
     */
    private String getCachedVideo() {
        return videoUrl == null ? null : ResourceCache.getInstance().getCachedPath(videoUrl);
    }

    /**
     * Holds the controller weakly, so a pending download does not keep a destroyed ad alive; each
     * callback does nothing once the controller has been collected.
     */
    public static class VideoDownloadListener implements DownloadCallback {

        private boolean notified;
        private WeakReference<CachedVideoRewardAd> adRef = null;

        public VideoDownloadListener(CachedVideoRewardAd ad) {
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void onDownloadProgress(File file, String url, int progress) {
            String progressStr = String.format(StringDecoder.decode(new byte[]{}, 57), progress, file, url);
            LogUtil.logInfo(StringDecoderAlt.decode(new byte[]{}, 19), progressStr);
            CachedVideoRewardAd ad = adRef.get();
            if (ad != null) {
                // A progress of exactly 100 counts as complete; lower values are only logged.
                if (progress == 100 && ad.mediaListener != null) {
                    if (!ad.videoCached) {
                        ad.videoCached = true;
                    }
                }
            }
        }

        @Override
        public void onDownloadResult(AdCacheEntry entry) {
            // A null entry is ignored, and after the first non-null result later ones are dropped,
            // so the report is sent at most once per listener.
            if (entry == null || notified) {
                return;
            }
            notified = true;
            CachedVideoRewardAd ad = adRef.get();
            if (ad != null) {
                // Elapsed time is now minus cacheStartTime; for example, a start at 1000 ms and a
                // result at 4500 ms reports 3500 ms.
                AdReportUtil.reportVideoCache(ad.currentAd, ad.requestId, ad.currentAd.getDeepLink(), ad.currentAd.getTitle(), ad.currentAd.getExtraConfigText(), System.currentTimeMillis() - ad.cacheStartTime, entry.code, entry.message);
            }
        }
    }

    @Override
    public void loadAd(@NonNull AdInfo adInfo, long timeCost) {
        applyAdData(adInfo, timeCost);
    }

    @Override
    public void reportError2(@NonNull AdError error) {
        // The unified listener gets the failure directly; without one, the error fields are packed
        // into load parameters with caching disabled.
        if (adListener4 != null) {
            adListener4.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            AdLoadParams advert = new AdLoadParams()
                .setAdCount(ParserConstants.StatusCodes.success)
                .setCacheEnabled(false)
                .setAppId(error.getADID())
                .setToken(error.getToken())
                .setShowPriority(error.getShowPriority())
                .setWidth(error.getErrorCode())
                .setPosId(error.getErrorMsg());
            notifyError(advert);
        }
    }

}
