/*
 * Loads native ads for one position through a single merged request, then splits the returned ads
 * among per-source loaders. loadAds runs on a background thread: it checks the cached bid-info
 * map, merges report parameters from each eligible third-party source, sends them with loadAd,
 * arms the AdResponseCollector as a delayed main-thread runnable and reports the request.
 * onAdLoaded groups the returned AdInfo by AdUtils2.getAdDuration, builds one loader per group
 * with createLoader and hands each group over. The collector then calls unifiedCallback, which
 * gives the usable responses to the listener or reports no ad. notifyNoAd sends at most one
 * onNoAD, on the UI thread.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.BaseAdLoader;
import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdResponseCollector;
import com.vivo.mobilead.unified.vnative.VNativeAd;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.SplashReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeMultiAdLoader extends BaseAdLoader {
    /**
     * Log tag used by onAdFailed.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 20);
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener2;
    /**
     * Loaders keyed by the value from AdUtils2.getAdDuration, which createLoader compares with the
     * ParserConstants.StatusCodes constants; filled in onAdLoaded and pruned in unifiedCallback.
     */
    private HashMap<Integer,BaseNativeAdLoader> adLoaders = new HashMap<>(4);
    /**
     * Set the first time notifyNoAd reaches the listener so later failures are dropped; only read
     * and written inside the UI-thread runnable.
     */
    private boolean callbackSent;
    /**
     * Bid info for positionId, read once in the constructor, so loadAds and createLoader see the
     * same map; it may be null, which loadAds checks.
     */
    private HashMap<Integer,AdBidInfo> cachedAds;
    private final String positionToken;
    /**
     * Ad tokens keyed by the string form of an integer key; read when a response is accepted.
     */
    private final Map<String,String> adTokens;
    private AdResponseCollector unifiedLoader;
    /**
     * Receives the AdLoadParams list gathered by unifiedLoader plus a summary AdResponse used for
     * reporting.
     */
    private final AdResponseCollector.ResultListener unifiedCallback = new AdResponseCollector.ResultListener(){
        @Override
        public void onResult(List<AdLoadParams> params, AdResponse report) {
            List<VNativeAd> responses = new ArrayList<>();
            // Built up front with the request id and the report token; every rejected entry adds a
            // code and message to it, and it is delivered only when no response was kept.
            AdError temp = new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 179), requestId, report.token,null);
            if(params!=null && !params.isEmpty()) {
                for(AdLoadParams param:params){
                    // An entry counts only when caching is enabled and its responses are non-null;
                    // its getAdCount value serves as the key both for adTokens and for adLoaders.
                    if(param.isCacheEnabled() && param.getResponses()!=null){
                        responses.addAll(param.getResponses());
                        SplashReportUtil.reportAdToken(adTokens.get(String.valueOf(param.getAdCount())));
                    } else {
                        // A rejected entry has its loader removed and cancelled; the error records
                        // its width as the code and posId as the message, both under the
                        // getAdCount key.
                        BaseNativeAdLoader holder = adLoaders.remove(param.getAdCount());
                        if(holder!=null){
                            holder.cancel();
                        }
                        temp.addErrorCode(param.getAdCount(),param.getWidth());
                        temp.addErrorMsg(param.getAdCount(),param.getPosId());
                    }
                }
            }
            // The final true argument marks this detail report; NativeAdLoaderImpl passes false.
            AdReportUtil.reportAdEventDetail(StringDecoder.decode(new byte[]{}, 244), report.source, String.valueOf(report.status), report.countDetail
                    , report.codes, report.token, report.messages, report.detail, report.extra,
                    report.flag, adCount, true);
            // Example: two entries, one accepted with two ads and one rejected, sends both ads to
            // onADLoaded and discards temp; if both are rejected, notifyNoAd gets temp holding two
            // codes. onADLoaded is called directly, not through the UI-thread runnable.
            if(responses.isEmpty()){
                notifyNoAd(temp);
            } else if(listener2!=null){
                listener2.onADLoaded(responses);
            }
        }
    };

    public NativeMultiAdLoader(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params);
        this.activity = activity;
        this.params = params;
        this.listener2 = listener;
        // The request id must be set before the AdResponseCollector below is built, because its
        // constructor takes requestId.
        setRequestId(IdUtils.generateId());
        cachedAds = AdConfigUtil.getBidInfoMap(positionId);
        positionToken = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(positionId));
        unifiedLoader = new AdResponseCollector(requestId,positionId,params.getAdCount());
        unifiedLoader.setListener(unifiedCallback);
        adTokens = AdConfigUtil.getAdTokenMap();
    }

    private void notifyNoAd(final AdError error){
        // Posting to the UI thread keeps the check and set of callbackSent and the callback
        // together there, even when called from the background task in loadAds.
        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(listener2!=null && !callbackSent){
                    callbackSent = true;
                    listener2.onNoAD(error);
                }
            }
        });
    }

    /**
     * Returns null when the key matches none of the four constants, when the source's
     * AdTypeChecker check fails, or when cachedAds has no entry for it. The success loader uses
     * this loader's own positionId and full params; the others use the bid label as position id
     * and only the ad count.
     */
    private BaseNativeAdLoader createLoader(int duration){
        if(duration == ParserConstants.StatusCodes.success){
            NativeAdParams newParams = new NativeAdParams.Builder(positionId)
                    .setAdCount(params.getAdCount()).
                            setFloorPrice(params.getFloorPrice()).setUsePrivacyAndPermission(params.getmIsUsePrivacyAndPermission())
                    .setWxAppId(params.getWxAppId()).setAudioFocus(params.getAudioFocus()).build();
            return new NativeLoaderTypeA(activity, newParams, listener2);
        } else if(duration == ParserConstants.StatusCodes.failure) {
            if(AdTypeChecker.hasTtThirdC()){
                AdBidInfo info = cachedAds.get(ParserConstants.StatusCodes.failure);
                if(info!=null){
                    NativeAdParams newParams = new NativeAdParams.Builder(info.label)
                            .setAdCount(adCount)
                            .build();
                    return new NativeLoaderTypeB(activity, newParams, listener2);
                }
            }
        } else if(duration == ParserConstants.StatusCodes.timeout){
            if(AdTypeChecker.hasGdtDualClass()) {
                AdBidInfo info = cachedAds.get(ParserConstants.StatusCodes.timeout);
                if(info!=null){
                    NativeAdParams newParams = new NativeAdParams.Builder(info.label)
                            .setAdCount(adCount)
                            .build();
                    return new NativeLoaderTypeC(activity, newParams, listener2);
                }
            }
        } else if(duration == ParserConstants.StatusCodes.cancelled) {
            if(AdTypeChecker.hasKsThirdB()) {
                AdBidInfo info = cachedAds.get(ParserConstants.StatusCodes.cancelled);
                if(info!=null){
                    NativeAdParams newParams = new NativeAdParams.Builder(info.label)
                            .setAdCount(adCount)
                            .build();
                    return new NativeLoaderTypeD(activity, newParams, listener2);
                }
            }
        }
        return null;
    }

    public void loadAds() {
        // All work runs in a background task; every failure exit goes through notifyNoAd, which
        // moves the callback to the UI thread.
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                adLoaders.clear();
                // A null or empty map and a missing or empty success label both end with error
                // 40212, with different messages.
                if (cachedAds != null && !cachedAds.isEmpty()) {
                    AdBidInfo bidInfo = cachedAds.get(ParserConstants.StatusCodes.success);
                    if (null != bidInfo && !TextUtils.isEmpty(bidInfo.label)){
                        HashMap<String, String> params = new HashMap<>();
                        StringBuilder adReportKey = new StringBuilder();
                        adReportKey.append(ParserConstants.StatusCodes.success);
                        StringBuilder extraBuilder = new StringBuilder();
                        // For each of the three other sources, a non-empty label plus a passing
                        // AdTypeChecker check merges that source's report parameters into params
                        // and appends a separator and its key to adReportKey. Example: failure and
                        // cancelled eligible, timeout without a label, gives success, separator,
                        // failure, separator, cancelled.
                        AdBidInfo info2 = cachedAds.get(ParserConstants.StatusCodes.failure);
                        if (null != info2 && !TextUtils.isEmpty(info2.label)) {
                            if(AdTypeChecker.hasTtThirdC()) {
                                Map<String, String> result = ParamParser.buildReportParams(info2.label, 5);
                                params.putAll(result);
                                adReportKey.append(StringDecoder.decode(new byte[]{}, 254)).append(ParserConstants.StatusCodes.failure);
                            }
                        }
                        // result picks one status per source: no label, check failed, or check
                        // passed. In the last case it further depends on ParamParser.isEnabled and
                        // on whether a given key in params is empty. The statuses are joined with
                        // separators into extraBuilder for the request report.
                        String result;
                        if (null == info2 || TextUtils.isEmpty(info2.label)) {
                            result = StringDecoderAlt.decode(new byte[]{}, 12);
                        } else if (AdTypeChecker.hasTtThirdC()) {
                            result = ParamParser.isEnabled() ? TextUtils.isEmpty(params.get(StringDecoder.decode(new byte[]{}, 155))) ? StringDecoder.decode(new byte[]{}, 123) : StringDecoder.decode(new byte[]{}, 1) : StringDecoderAlt.decode(new byte[]{}, 56);
                        } else {
                            result = StringDecoderAlt.decode(new byte[]{}, 101);
                        }
                        extraBuilder.append(result);
                        AdBidInfo info3 = cachedAds.get(ParserConstants.StatusCodes.timeout);
                        if (null != info3 && !TextUtils.isEmpty(info3.label)) {
                            if (AdTypeChecker.hasGdtDualClass()) {
                                params.putAll(SdkInitHelper.buildReportParams(info3.label));
                                adReportKey.append(StringDecoderAlt.decode(new byte[]{}, 138)).append(ParserConstants.StatusCodes.timeout);
                            }
                        }
                        // Same three-way status for the timeout source, with
                        // SdkInitHelper.isInitialized in place of ParamParser.isEnabled.
                        if (null == info3 || TextUtils.isEmpty(info3.label)) {
                            result = StringDecoder.decode(new byte[]{}, 142);
                        } else if (AdTypeChecker.hasGdtDualClass()) {
                            result = SdkInitHelper.isInitialized() ? TextUtils.isEmpty(params.get(StringDecoder.decode(new byte[]{}, 169))) ? StringDecoder.decode(new byte[]{}, 243) : StringDecoderAlt.decode(new byte[]{}, 21) : StringDecoder.decode(new byte[]{}, 24);
                        } else {
                            result = StringDecoderAlt.decode(new byte[]{}, 41);
                        }
                        extraBuilder.append(StringDecoderAlt.decode(new byte[]{}, 239)).append(result);
                        AdBidInfo info4 = cachedAds.get(ParserConstants.StatusCodes.cancelled);
                        if (null != info4 && !TextUtils.isEmpty(info4.label)) {
                            if(AdTypeChecker.hasKsThirdB()) {
                                params.putAll(NetworkUtil.buildReportParams(info4.label));
                                adReportKey.append(StringDecoderAlt.decode(new byte[]{}, 126)).append(ParserConstants.StatusCodes.cancelled);
                            }
                        }
                        // Same three-way status for the cancelled source, with
                        // NetworkUtil.isNetworkAvailable as the inner test.
                        if (null == info4 || TextUtils.isEmpty(info4.label)) {
                            result = StringDecoderAlt.decode(new byte[]{}, 227);
                        } else if (AdTypeChecker.hasKsThirdB()) {
                            result = NetworkUtil.isNetworkAvailable() ? TextUtils.isEmpty(params.get(StringDecoder.decode(new byte[]{}, 119))) ? StringDecoderAlt.decode(new byte[]{}, 65) : StringDecoderAlt.decode(new byte[]{}, 5) : StringDecoder.decode(new byte[]{}, 89);
                        } else {
                            result = StringDecoder.decode(new byte[]{}, 2);
                        }
                        extraBuilder.append(StringDecoder.decode(new byte[]{}, 224)).append(result);
                        // One request carries the merged params of every eligible source; the
                        // collector runnable is posted only after loadAd returns, so its delay
                        // starts from that point.
                        loadAd(5, params);
                        TaskExecutor.postMainDelayed(unifiedLoader, AdConfigUtil.getTimeout(5).longValue());
                        AdReportUtil.reportRequest(StringDecoderAlt.decode(new byte[]{}, 232), adReportKey.toString(), requestId, positionId, Math.max(1, adCount),positionToken, true, extraBuilder.toString());
                    } else {
                        notifyNoAd(new AdError(40212, StringDecoder.decode(new byte[]{}, 24), null, null));
                    }
                } else {
                    notifyNoAd(new AdError(40212, StringDecoderAlt.decode(new byte[]{}, 170), null, null));
                }
            }
        });
    }

    @Override
    public void onAdLoaded(List<AdInfo> infos) {
        // An empty result also cancels the delayed unifiedLoader runnable posted by loadAds, so it
        // no longer runs.
        if (infos == null || infos.size() == 0) {
            onAdFailed(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 190), null, null));
            TaskExecutor.cancelMainRunnable(unifiedLoader);
        } else {
            HashMap<Integer,ArrayList<AdInfo>> collection = new HashMap<>();
            for(AdInfo info:infos) {
                if(info == null){
                    continue;
                }
                // The first ad of each key calls createLoader, and that loader gets this ad's deep
                // link. If createLoader returns null, container stays null and the ad is skipped;
                // the next ad with the same key calls createLoader again with the same outcome.
                int duration = AdUtils2.getAdDuration(info);
                ArrayList<AdInfo> container = collection.get(duration);
                if(container==null){
                    BaseNativeAdLoader loader = createLoader(duration);
                    if(loader!=null){
                        container = new ArrayList<>();
                        collection.put(duration,container);
                         loader.setCollector(unifiedLoader);
                         loader.setPositionId(params.getPositionId());
                         loader.setRequestId(requestId);
                         loader.setDeepLink(info.getDeepLink());
                        adLoaders.put(duration,loader);
                    }
                }
                if(container!=null) {
                    container.add(info);
                }
            }
            // Example: keys success, failure, success with hasTtThirdC false gives collection
            // {success: [a0, a2]} and one loader, so the minimum item count is 1 and a1 is
            // dropped.
            if(adLoaders.size()==0){
                onAdFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 247), requestId, null, null));
            } else {
                // showAdList receives the full incoming list, including ads whose key got no
                // loader.
                showAdList(infos,true);
                // The collector is told the number of loaders, one per group, before the groups
                // are handed over.
                unifiedLoader.setMinItemCount(adLoaders.size());
                for(int key:collection.keySet()) {
                    ArrayList<AdInfo> value = collection.get(key);
                    BaseNativeAdLoader holder = adLoaders.get(key);
                    if(holder!=null){
                        holder.setAds(value);
                    }
                }
            }
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        // Reports the error, then goes through notifyNoAd, so repeated failures reach the listener
        // as onNoAD at most once.
        LogUtil.logInfo(TAG, StringDecoderAlt.decode(new byte[]{}, 31));
        reportError(error, 1, 2, true);
        notifyNoAd(error);
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getAdSource() {
        return StringDecoderAlt.decode(new byte[]{}, 160);
    }
}
