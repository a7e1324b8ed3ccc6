/*
 * Loads native ads through the third-party NativeAdManager and turns them into NativeAdWrapper
 * objects for the base loader. loadAd runs on a background thread and needs the first AdInfo to
 * carry a play-config token. With one, it switches to bid mode, keeps that AdInfo as currentAd and
 * calls the token overload of startLoad. The no-argument startLoad creates the manager without a
 * token. Results come back through adListener, which publishes success or failure with
 * notifyLoadResult and reports the load outcome; on success it also sends each ad's text and image
 * material in a separate task.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdErrorCodes.ErrorMessages;
import com.vivo.mobilead.util.AdImageStyle;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import thirdparty.adsdk.core.ads.nativead.NativeAdLoadListener;
import thirdparty.adsdk.core.ads.nativead.NativeAdManager;
import thirdparty.adsdk.core.ads.nativead.PayParams;
import thirdparty.adsdk.core.common.util.AdError;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdLoader extends VNativeAdLoaderBase {

    /**
     * Callback handed to every NativeAdManager created here; it is where load results reach the
     * base class, and each branch calls notifyLoadResult once per callback.
     */
    private NativeAdLoadListener adListener = new NativeAdLoadListener() {
        @Override
        public void onADLoaded(List<PayParams> list) {
            // A null or empty list counts as a failure with error code 402116, the same code
            // loadAd uses when its input is missing.
            if (list != null && !list.isEmpty()) {
                // The raw list is kept in ads2 while ads is rebuilt from scratch, so wrappers from
                // an earlier load are dropped rather than appended to.
                NativeAdLoader.this.ads2 = list;
                NativeAdLoader.this.ads.clear();
                for (PayParams ad : NativeAdLoader.this.ads2) {
                    // In this class currentAd is set only by loadAd; after the tokenless startLoad
                    // it may be null, so the SDK size is kept and the wrapper gets a null AdInfo.
                    if (ad != null && NativeAdLoader.this.currentAd != null) {
                        ad.setSizeInt(NativeAdLoader.this.currentAd.getSizeInt());
                    }

                    NativeAdLoader.this.ads.add(new NativeAdWrapper(ad, NativeAdLoader.this.currentAd));
                }

                // The reported ad count is the size of the SDK list, which includes null entries,
                // since those were still wrapped above.
                NativeAdLoader.this.notifyLoadResult((new AdLoadParams()).setTimeout(ParserConstants.StatusCodes.timeout).setSuccess(true).setAds(NativeAdLoader.this.ads).setAdCount(list.size()));
                AdReportUtil.reportLoadResult(NativeAdLoader.this.extraInfo.positionId, NativeAdLoader.this.extraInfo.mediaId, StringDecoder.decode(new byte[0], 129), NativeAdLoader.this.extraInfo.requestId, 1, 1, 1, -10000, "", ParserConstants.StatusCodes.timeout, NativeAdLoader.this.flag);
                // Material reporting is handed to AdRequestUtil.execute only after the success
                // result has been delivered to the base class.
                NativeAdLoader.this.reportMaterials(list);
            } else {
                NativeAdLoader.this.notifyLoadResult((new AdLoadParams()).setTimeout(ParserConstants.StatusCodes.timeout).setSuccess(false).setErrorCode(402116).setErrorMsg(StringDecoderAlt.decode(new byte[0], 136)));
                AdReportUtil.reportLoadResult(NativeAdLoader.this.extraInfo.positionId, NativeAdLoader.this.extraInfo.mediaId, StringDecoder.decode(new byte[0], 160), NativeAdLoader.this.extraInfo.requestId, 1, 1, 2, 402116, StringDecoder.decode(new byte[0], 115), ParserConstants.StatusCodes.timeout, NativeAdLoader.this.flag);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // A null error is replaced by an empty AdError, so the code and message getters below
            // need no null check.
            if (error == null) {
                error = new AdError();
            }

            // The base class gets the code translated by ErrorMessages.mapErrorCode, while the
            // load report below carries the SDK's untranslated code.
            NativeAdLoader.this.notifyLoadResult((new AdLoadParams()).setTimeout(ParserConstants.StatusCodes.timeout).setSuccess(false).setErrorCode(ErrorMessages.mapErrorCode(error.getErrorCode())).setErrorMsg(error.getErrorMsg()));
            int errorCode = error.getErrorCode();
            AdReportUtil.reportLoadResult(NativeAdLoader.this.extraInfo.positionId, NativeAdLoader.this.extraInfo.mediaId, StringDecoderAlt.decode(new byte[0], 242), NativeAdLoader.this.extraInfo.requestId, 1, 1, 2, errorCode, error.getErrorMsg(), ParserConstants.StatusCodes.timeout, NativeAdLoader.this.flag);
        }
    };
    private List<PayParams> ads2;
    private NativeAdManager loader;

    public NativeAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Each call builds a new NativeAdManager and replaces any earlier one; a non-empty token
     * selects the constructor that receives it, as used for bid-mode loads.
     */
    private void startLoad(String token) {
        if (TextUtils.isEmpty(token)) {
            this.loader = new NativeAdManager(this.context, this.adParams.getPositionId(), this.adListener);
        } else {
            this.loader = new NativeAdManager(this.context, this.adParams.getPositionId(), this.adListener, token);
        }

        AdReportUtil.reportRequest(this.extraInfo.positionId, this.extraInfo.mediaId, StringDecoderAlt.decode(new byte[0], 26), 1, 1, 2, ParserConstants.StatusCodes.timeout, 1, this.flag);
        // always request at least one ad
        this.loader.loadAds(Math.max(1, this.adParams.getAdCount()));
    }

    @Override
    public void startLoad() {
        // Passing null takes the tokenless branch of the overload, because TextUtils.isEmpty is
        // true for null.
        this.startLoad(null);
    }

    @Override
    public void loadAd(final List<AdInfo> adInfos, long time) {
        // The checks and the load start run on a background thread via SafeRunnable, so
        // notifyLoadResult may be called off the caller's thread.
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfos != null && !adInfos.isEmpty()) {
                    // Only the first AdInfo is used; any further entries are ignored.
                    AdInfo adInfo = adInfos.get(0);
                    // Without a non-empty token the load is refused with 402116; a null or empty
                    // list fails with the same code but a different message.
                    if (adInfo != null && adInfo.getPlayConfig() != null && !TextUtils.isEmpty(adInfo.getPlayConfig().getToken())) {
                        NativeAdLoader.this.setBidMode(true);
                        NativeAdLoader.this.currentAd = adInfo;
                        NativeAdLoader.this.startLoad(adInfo.getPlayConfig().getToken());
                        return;
                    }
                    NativeAdLoader.this.notifyLoadResult((new AdLoadParams()).setTimeout(ParserConstants.StatusCodes.timeout).setSuccess(false).setErrorCode(402116).setErrorMsg(StringDecoderAlt.decode(new byte[0], 127)));
                    return;
                }
                NativeAdLoader.this.notifyLoadResult((new AdLoadParams()).setTimeout(ParserConstants.StatusCodes.timeout).setSuccess(false).setErrorCode(402116).setErrorMsg(StringDecoderAlt.decode(new byte[0], 224)));
            }
        });
    }

    /**
     * Builds a JSON array with one object per non-null ad, holding description, title, joined
     * image URLs and the AdImageStyle image style, then sends it with the extraInfo ids in a
     * single reportMaterial call.
     */
    private void reportMaterials(final List<PayParams> adList) {
        AdRequestUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                JSONArray array = new JSONArray();
                for (PayParams ad : adList) {
                    if (ad == null) {
                        continue;
                    }

                    // The image list is copied into a new ArrayList so that appending imgUrl does
                    // not change the ad's own list.
                    List<String> urls = ad.getImageList() == null ? new ArrayList<String>() : new ArrayList<>(ad.getImageList());
                    String imgUrl = ad.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        urls.add(imgUrl);
                    }

                    String joinedUrls = "";
                    if (urls != null && urls.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String url : urls) {
                            if (!TextUtils.isEmpty(url)) {
                                builder.append(url).append(StringDecoder.decode(new byte[0], 249));
                            }
                        }
                        if (builder.length() > 0) {
                            // drop the trailing separator
                            joinedUrls = builder.substring(0, builder.length() - 1);
                        }
                    }

                    JSONObject object = new JSONObject();
                    String desc = ad.getDesc();
                    JsonUtils.putString(object, StringDecoder.decode(new byte[0], 4), desc);
                    String title = ad.getTitle();
                    JsonUtils.putString(object, StringDecoder.decode(new byte[0], 87), title);
                    JsonUtils.putString(object, StringDecoderAlt.decode(new byte[0], 73), joinedUrls);
                    String imageStyle = String.valueOf(AdImageStyle.getOtherImageStyle(ad));
                    JsonUtils.putString(object, StringDecoder.decode(new byte[0], 249), imageStyle);
                    if (object.length() > 0) {
                        array.put(object);
                    }
                }

                String positionId = NativeAdLoader.this.extraInfo.requestId;
                String timeout = String.valueOf(ParserConstants.StatusCodes.timeout);
                String requestId = NativeAdLoader.this.extraInfo.positionId;
                String mediaId = NativeAdLoader.this.extraInfo.mediaId;
                String materials = array.toString();
                boolean flag = NativeAdLoader.this.flag;
                AdReportUtil.reportMaterial(StringDecoder.decode(new byte[0], 205), positionId, timeout, requestId, mediaId, materials, flag);
            }
        });
    }
}
