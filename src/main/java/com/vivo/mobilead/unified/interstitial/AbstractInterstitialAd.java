/*
 * Loads an interstitial ad through the base loader, reports readiness or failure to the app's
 * listeners, and opens a full-screen activity to show the ad. requestAd, markLoadStarted and
 * requestPlay all pass a mode to dispatchAd, which forwards it to requestAdWithExtras. A loaded ad
 * then reaches onAdLoaded or startRenderFlow, and both call notifyReady. The two start methods
 * register the ad and media listeners in a shared registry under traceId and pass the ad and
 * request parameters in an Intent, so the listeners must be set before either start method is
 * called. Errors flow through dispatchError to notifyAdError and then to the ad listener.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public abstract class AbstractInterstitialAd extends BaseAdLoader {
    private static final String TAG2 = StringDecoder.decode(new byte[]{}, 197);
    public UnifiedVivoInterstitialAdListener adListener2;
    public Activity activity;
    /**
     * Lets startInterstitialActivity open its activity only once per instance, since nothing shown
     * resets it; startVideoActivity does not consult it.
     */
    private final AtomicBoolean launched = new AtomicBoolean(false);
    public int status;
    public MediaListener mediaListener;

    public AbstractInterstitialAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    /**
     * startRenderFlow uses this check to take the direct-play path only when both the ad and its
     * reward info are present.
     */
    private boolean isAdValid(AdInfo adInfo) {
        return adInfo != null && adInfo.getRewardInfo() != null;
    }

    @Override
    public void requestAd(int mode) {
        dispatchAd(mode, null);
    }
    @Override
    public void onBiddingLost() {
        if (adListener2 != null) {
            adListener2.onAdFailed(new VivoAdError(402136, StringDecoderAlt.decode(new byte[]{}, 89)));
        }
    }
    public void notifyAdError(@NonNull AdError adError) {
        if (adListener2 != null) {
            adListener2.onAdFailed(new VivoAdError(adError.getErrorCode(),adError.getErrorMsg()));
        }
    }

    /**
     * Loading starts with mode 1 here, while requestPlay uses mode 2; dispatchAd maps each mode to
     * a different second argument.
     */
    @Override
    public void markLoadStarted() {
        requestAd(1);
    }
    public void requestPlay() {
        requestAd(2);
    }

    /**
     * The load time is stamped before any callback fires; then the ad listener and the media
     * listener are notified in that order, and each is skipped when null.
     */
    public void notifyReady() {
        //设置广告时间
        setAdTime(System.currentTimeMillis());
        if (adListener2 != null) {
            adListener2.onAdReady();
        }
        if (mediaListener!=null){
            mediaListener.onVideoCached();
        }

    }
    public void startInterstitialActivity() {
        if (activity == null) {
            VOpenLog.e(TAG2, StringDecoder.decode(new byte[]{}, 200));
            return;
        }

        if (currentAd == null) {
            VOpenLog.e(TAG2, StringDecoder.decode(new byte[]{}, 63));
            return;
        }
        // When the reward value is 2, winPrice must be positive and no higher than
        // currentAd.getFrequency(). For example, with a frequency of 100, a winPrice from 1 to 100
        // passes, while 0 or 150 reports a failure and opens nothing.
        if (currentAd.getRewardValue() == 2){
            if (winPrice<=0||winPrice>currentAd.getFrequency()){
                AdErrorDispatcher.dispatchAdFailed(adListener2, new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 41)));
                return;
            }
        }

        // compareAndSet lets only one caller through even under concurrent calls; every later call
        // only logs.
        if (launched.compareAndSet(false,true)){
            // The listeners are stored under traceId, which is also sent as an extra, so the
            // started activity can look them up by that key.
            AdListenerRegistry.getInstance().putAdListener(traceId,adListener2);
            AdListenerRegistry.getInstance().putMediaListener(traceId,mediaListener);
            Intent intent = new Intent(activity, InterstitialActivity.class);
            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 178), currentAd);
            String sourceAppend = adParams.getSourceAppend();
            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 228), sourceAppend);
            BackUrlInfo backUrlInfo = adParams.getBackUrlInfo();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 5), backUrlInfo);
            String traceId = this.traceId;

            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 241), traceId);
            Boolean audioFocus = adParams.getAudioFocus();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 100), audioFocus);
            activity.startActivity(intent);
        }else {
            VOpenLog.e(TAG2, StringDecoder.decode(new byte[]{}, 111));
        }

    }
    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public String getAdSource() {
        return StringDecoder.decode(new byte[]{}, 178);
    }
    public void dispatchAd(int mode, Map<String , String> eCPMInfo) {

        // Mode 2 passes 42 and any other mode passes 41; eCPMInfo is null when the call comes
        // through requestAd.
        super.requestAdWithExtras(mode, (mode == 2 ? 42 : 41), -1, true, eCPMInfo);
    }

    @Override
    public boolean startRenderFlow(long j) {
        // 视频物料直接播放
        if (isAdValid(currentAd)) {

            // An empty video URL is reported as error 40219 through dispatchError, which also
            // reaches notifyAdError, and the method returns false.
            if (TextUtils.isEmpty(currentAd.getVideoUrl())) {
                //素材为空，弹出错误回调
                AdError errorInfo = new AdError(40219,
                        StringDecoder.decode(new byte[]{}, 222),
                        currentAd.getExtraConfigText(), currentAd.getDeepLink(),
                        currentAd.getIds());
                dispatchError(errorInfo);
                return false;
            }

            // The ready callback comes first, followed by the exposure report, the material
            // prefetch and the media caching.
            notifyReady();
            reportExposure();
            prefetchMaterials();
            ViewIdUtils.cacheAllMedia(currentAd);
            return true;
        }
        //缓存
        ViewIdUtils.cacheAllMedia(currentAd);
        return super.startRenderFlow(j);
    }

    @Override
    public void onAdLoaded(@NonNull AdInfo adInfo) {
        // The base class handles the ad first, so readiness is reported only after it has been
        // stored.
        super.onAdLoaded(adInfo);
        notifyReady();
    }

    @Override
    public void dispatchError(@NonNull AdError adError) {
        // The base class handles the error first, and then the app's ad listener is told.
        super.dispatchError(adError);

        notifyAdError(adError);
    }

    /**
     * Uses the activity passed in, not the stored one, and has no once-only guard, so every call
     * that passes the bid check starts a new activity; it also sends the ad source and process
     * name.
     */
    public void startVideoActivity(Activity activity){
        if (currentAd == null){
            return;
        }
        if (currentAd.getRewardValue() == 2){
            if (winPrice<=0||winPrice>currentAd.getFrequency()){
                AdErrorDispatcher.dispatchAdFailed(adListener2, new VivoAdError(402136, StringDecoderAlt.decode(new byte[]{}, 195)));
                return;
            }
        }
        String traceId = this.traceId;
        AdListenerRegistry.getInstance().putAdListener(traceId,adListener2);
        AdListenerRegistry.getInstance().putMediaListener(traceId,mediaListener);
        Intent intent = new Intent(activity, InterstitialVideoActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 70), currentAd);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 120), adParams.getSourceAppend());
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 187), getAdSource());
        intent.putExtra(StringDecoder.decode(new byte[]{}, 24), adParams.getBackUrlInfo());
        String processName = AdClickReporter.getProcessName(activity);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 43),processName);
        intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 153),traceId);
        // A null audio-focus setting is sent as true.
        if (adParams.getAudioFocus() == null){
            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 85),true);
        }else {
            Boolean audioFocus = adParams.getAudioFocus();
            intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 182),audioFocus);
        }
        activity.startActivity(intent);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
    /**
     * Both setters must run before a start method, because the registry takes the current values
     * at launch.
     */
    public void setAdListener(UnifiedVivoInterstitialAdListener adListener) {
        this.adListener2 = adListener;
    }
}
