/*
 * Fans one native ad request out to several per-source loaders and gathers their results through a
 * shared LoaderCollector. loadAds reads the bid-info map for the position and builds one loader
 * per status-code key that has an entry; the three non-success keys also need their AdTypeChecker
 * check to pass. It then posts the collector as a delayed runnable on the main handler and starts
 * every loader with that collector, the request id and the position id. Failures before any loader
 * starts go through onError, which wraps them in an AdError for onAdFailed.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LoaderCollector;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.SplashReportUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeAdLoaderImpl extends BaseNativeAdLoader implements LoaderCollector.ResultCallback {

    /**
     * Copied from the params in the constructor, passed to every sub-loader, and reported as at
     * least 1.
     */
    private int adCount;

    /**
     * Sub-loaders keyed by the ParserConstants.StatusCodes value of the bid entry each one serves;
     * rebuilt on each loadAds call and emptied by removeAd.
     */
    private HashMap<Integer, BaseNativeAdLoader> adLoaders = new HashMap<>(3);

    /**
     * Bid info for this position keyed by status code; each entry's label becomes the position id
     * of the matching sub-loader.
     */
    private HashMap<Integer, AdBidInfo> bidInfos;

    private LoaderCollector<BaseNativeAdLoader> collector;

    private int floorPrice;

    private String wxAppId;

    private boolean usePrivacyAndPermission;

    private Boolean audioFocus;
    /**
     * JSON form of the ad config stored for this position id, computed once in the constructor and
     * sent with the request report.
     */
    private final String positionToken;

    @Override
    public void onError(int status, String desc) {
        // No request id or token is attached here, so errors raised before any loader runs carry
        // only status and description.
        AdError error = new AdError(status, desc, null, null);
        onAdFailed(error);
    }

    public NativeAdLoaderImpl(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
        adCount = params.getAdCount();
        floorPrice = params.getFloorPrice();
        wxAppId = params.getWxAppId();
        usePrivacyAndPermission = params.getmIsUsePrivacyAndPermission();
        audioFocus = params.getAudioFocus();
        positionToken = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(params.getPositionId()));
    }

    @Override
    public void loadAds() {
        // Re-read on every call; clearing adLoaders discards any loaders left over from a previous
        // call before new ones are added.
        bidInfos = AdConfigUtil.getBidInfoMap(params.getPositionId());
        adLoaders.clear();
        if (null == bidInfos || bidInfos.isEmpty()) {
            onError(40212, StringDecoderAlt.decode(new byte[]{}, 101));
            return;
        }
        StringBuilder str = new StringBuilder();
        // Only the success entry's loader receives floor price, the privacy flag, wxAppId and
        // audio focus; the other three get just the ad count.
        if (null != bidInfos.get(ParserConstants.StatusCodes.success)) {
            NativeAdParams newParams = new NativeAdParams.Builder(bidInfos.get(ParserConstants.StatusCodes.success).label)
                    .setAdCount(adCount).
                            setFloorPrice(floorPrice).setUsePrivacyAndPermission(usePrivacyAndPermission)
                    .setWxAppId(wxAppId).setAudioFocus(audioFocus).build();
            NativeLoaderTypeA nativeAdLoader = new NativeLoaderTypeA(activity, newParams, listener);
            adLoaders.put(ParserConstants.StatusCodes.success, nativeAdLoader);
            // Each added key is followed by a decoded separator; the substring call before
            // reporting drops the last character of this builder.
            str.append(ParserConstants.StatusCodes.success).append(StringDecoder.decode(new byte[]{}, 249));
        }
        // For the non-success keys, a failing AdTypeChecker check skips the entry even when
        // bidInfos has it, so adLoaders can stay empty while bidInfos is not, which leads to the
        // else branch below.
        if (AdTypeChecker.hasTtThirdC() && null != bidInfos.get(ParserConstants.StatusCodes.failure)) {
            NativeAdParams newParams = new NativeAdParams.Builder(bidInfos.get(ParserConstants.StatusCodes.failure).label)
                    .setAdCount(adCount)
                    .build();
            NativeLoaderTypeB nativeAdLoader = new NativeLoaderTypeB(activity, newParams, listener);
            adLoaders.put(ParserConstants.StatusCodes.failure, nativeAdLoader);
            str.append(ParserConstants.StatusCodes.failure).append(StringDecoder.decode(new byte[]{}, 69));
        }

        if (AdTypeChecker.hasGdtDualClass() && null != bidInfos.get(ParserConstants.StatusCodes.timeout)) {
            NativeAdParams newParams = new NativeAdParams.Builder(bidInfos.get(ParserConstants.StatusCodes.timeout).label)
                    .setAdCount(adCount)
                    .build();
            NativeLoaderTypeC nativeAdLoader = new NativeLoaderTypeC(activity, newParams, listener);
            adLoaders.put(ParserConstants.StatusCodes.timeout, nativeAdLoader);
            str.append(ParserConstants.StatusCodes.timeout).append(StringDecoderAlt.decode(new byte[]{}, 115));
        }

        if (AdTypeChecker.hasKsThirdB() && null != bidInfos.get(ParserConstants.StatusCodes.cancelled)) {
            NativeAdParams newParams = new NativeAdParams.Builder(bidInfos.get(ParserConstants.StatusCodes.cancelled).label)
                    .setAdCount(adCount)
                    .build();
            NativeLoaderTypeD nativeAdLoader = new NativeLoaderTypeD(activity, newParams, listener);
            adLoaders.put(ParserConstants.StatusCodes.cancelled, nativeAdLoader);
            str.append(ParserConstants.StatusCodes.cancelled).append(StringDecoderAlt.decode(new byte[]{}, 142));
        }
        if(adLoaders.size()>0){
            collector = new LoaderCollector<>(bidInfos, adLoaders, requestId, params.getPositionId());
            collector.setResultCallback(this);
            // The expected count is the number of loaders actually created, which can be lower
            // than the number of bid entries.
            collector.setExpectedCount(adLoaders.size());
            // Posted before any sub-loader starts, so the delay from AdConfigUtil.getTimeout(5)
            // covers all of their requests.
            MainThreadRunner.getInstance().getMainHandler().postDelayed(collector, AdConfigUtil.getTimeout(5).longValue());
            Iterator<Map.Entry<Integer, BaseNativeAdLoader>> it = adLoaders.entrySet().
                    iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, BaseNativeAdLoader> entry = it.next();
                BaseNativeAdLoader adLoader = entry.getValue();
                if (adLoader == null) {
                    continue;
                }
                // Each loader gets the shared collector, request id and position id before its own
                // loadAds is called.
                adLoader.setCollector(collector);
                adLoader.setRequestId(requestId);
                adLoader.setPositionId(params.getPositionId());
                entry.getValue().loadAds();
            }
            // str is non-empty here because every put above also appended, so length minus 1 is
            // never negative. Example: success and timeout present gives key, separator, key,
            // separator, and the last character is cut off.
            AdReportUtil.reportEvent(StringDecoderAlt.decode(new byte[]{}, 73),
                    str.substring(0, str.length() - 1), requestId, params.getPositionId(), Math.max(1, adCount),
                    positionToken);
        } else {
            onError(40212, StringDecoder.decode(new byte[]{}, 64));
        }
    }

    @Override
    public void removeAd(Integer key) {
        // Reports the ad token stored under the key's string form, then gives the matching
        // sub-loader this loader's current token and calls deliverAds with a null list. Every
        // sub-loader is dropped afterwards, so a repeated call finds none.
        String s = adTokens.get(String.valueOf(key));
        SplashReportUtil.reportAdToken(s);
        BaseNativeAdLoader item = adLoaders.get(key);
        if (null != item) {
            item.setToken(token);
            item.deliverAds((List) null);
        }
        adLoaders.clear();
    }

    @Override
    public void reportAdResponse(AdResponse adResponse) {
        // An empty token in the response keeps the previous token, which removeAd later passes on.
        if (!TextUtils.isEmpty(adResponse.token)) {
            token = adResponse.token;
        }
        // The final false argument differs from NativeMultiAdLoader, which passes true in its own
        // detail report.
        AdReportUtil.reportAdEventDetail(StringDecoderAlt.decode(new byte[]{}, 90), adResponse.source, String.valueOf(adResponse.status), String.valueOf(adResponse.count)
                , adResponse.codes, adResponse.token, adResponse.messages, adResponse.detail, adResponse.extra,
                adResponse.flag, adCount, false);
    }

}
