/*
 * Looks up a channel code for an app package over the network and hands it to a
 * ChannelInfoCallback as a string. getChannelInfo waits for MiitIds to report device ids and then
 * calls requestChannelInfo. requestChannelInfo builds a parameter map from the package name plus
 * device identifiers and the configured channel id (via appendParams), sends it with
 * DataRequest.sendRequest, and turns the JSON reply into a ChannelDetail. The callback gets the
 * channel code on success, and an empty string on failure or an empty package name. All members
 * are static and keep no state between calls.
 */
package com.quavitor.ic.channelreader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.channel.ChannelDetail;
import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec2.PrimaryStringDecoder;
import app.codec2.SecondaryStringDecoder;

import org.json.JSONObject;

public class NetChannelReader {
    private static final String TAG = null;
    private static final String APP_PACKAGE = null;
    private static final String OPENID = null;
    private static final String CODE = null;
    private static final String MSG = null;
    private static final String CHANNEL_INFO = null;

    /**
     * Adds entries to the caller's map rather than returning a new one. Errors while reading
     * identifiers are caught and logged, so the channel id step after the try block still runs
     * even if identifier lookup throws.
     */
    private static void appendParams(Context context, String pkgName, HashMap<String, String> params) {
        try {
            String imei = "";
            String vaid = null;
            String oaid = null;
            // IMEI is read only below API level 29 (Android 10); from 29 up imei stays "" and the
            // check further down skips it.
            if (Build.VERSION.SDK_INT < 29) {
                imei = Device.getImei(context);
            }
            IdInfo ids = Device.getDeviceAvalidIds(context);// 获取设备标识
            if (ids != null) {
                vaid = ids.getVaid();
                // The oaid is taken only when the id object is a DeviceIdInfo; any other IdInfo
                // contributes just its vaid.
                if (ids instanceof DeviceIdInfo) {
                    oaid = ((DeviceIdInfo) ids).getValue();
                }
            } else {
                LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 202), PrimaryStringDecoder.decode(new byte[]{}, 0));
            }

            // The IMEI is sent only when it is non-empty and differs from one fixed decoded value.
            if (!TextUtils.isEmpty(imei) && !TextUtils.equals(imei, PrimaryStringDecoder.decode(new byte[]{}, 227))) {
                params.put(PrimaryStringDecoder.decode(new byte[]{}, 171), imei);
            }
            if (!TextUtils.isEmpty(vaid)) {
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 115), vaid);
            } else {
                LOG.d(PrimaryStringDecoder.decode(new byte[]{}, 136), PrimaryStringDecoder.decode(new byte[]{}, 173));
            }
            if (!TextUtils.isEmpty(oaid)) {
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 234), oaid);
            } else {
                LOG.d(PrimaryStringDecoder.decode(new byte[]{}, 73), PrimaryStringDecoder.decode(new byte[]{}, 67));
            }
        } catch (Exception e) {
            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 68), PrimaryStringDecoder.decode(new byte[]{}, 54), e);
        }
        // This lookup sits outside the try block, so an exception here propagates to
        // requestChannelInfo. A missing AppConfig only logs, and the request goes out without a
        // channel id. A null channel id from a present config is put into the map as-is, which
        // HashMap allows.
        AppConfig config = ConfigManager.getInstance().getAppConfig(pkgName);
        if (config != null) {
            String channelId = config.getChannelId();
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 123), channelId);
        } else {
            LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 101), SecondaryStringDecoder.decode(new byte[]{}, 198));
        }
    }

    /**
     * The network request runs only once MiitIds invokes OnIdsAvalid. If that callback never
     * fires, neither the request nor the ChannelInfoCallback happens.
     */
    public static void getChannelInfo(final Context context, final String pkgName, final ChannelInfoCallback callback) {
        // 先调用获取id接口
        MiitIds.getDeviceIdsWithCallback(context, new AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(IdInfo idInfo) {
                // 再请求网络获取channelInfo
                requestChannelInfo(context, pkgName, callback);
            }
        });
    }

    /**
     * Also callable directly, which skips the wait for MiitIds.
     */
    public static void requestChannelInfo(final Context context, final String pkgName, final ChannelInfoCallback callback) {
        // 参数检查
        if (TextUtils.isEmpty(pkgName)) {
            // An empty package name is answered at once with "", before any logging or network
            // work.
            if (callback != null) {
                callback.onReadResult("");
            }
            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 216), SecondaryStringDecoder.decode(new byte[]{}, 161));
            return;
        }
        // A null context only logs and returns, so the callback is never invoked on this path.
        if (context == null) {
            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 181), SecondaryStringDecoder.decode(new byte[]{}, 177));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 49), pkgName);// 封装包名
        appendParams(context, pkgName, params);
        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // Starts as "", so a response that is not a ChannelDetail still yields "" to the
                // callback.
                String channelCode = "";
                if (response instanceof ChannelDetail) {
                    ChannelDetail channelResponse = (ChannelDetail) response;
                    channelCode = channelResponse.getChannelCode();
                    // Only whether a code exists is logged, not the code itself.
                    boolean hasChannelCode = !TextUtils.isEmpty(channelCode);
                    String formatString = SecondaryStringDecoder.decode(new byte[]{}, 212) + channelResponse.getChannelName() + PrimaryStringDecoder.decode(new byte[]{}, 206) + channelResponse.getChannelId() + PrimaryStringDecoder.decode(new byte[]{}, 232) + hasChannelCode;
                    // 接口响应成功，渠道code结果展示
                    LOG.i(SecondaryStringDecoder.decode(new byte[]{}, 27), formatString);
                } else {
                    LOG.d(PrimaryStringDecoder.decode(new byte[]{}, 76), PrimaryStringDecoder.decode(new byte[]{}, 62));
                }
                if (callback != null) {
                    callback.onReadResult(channelCode);
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A null error is not logged, but the callback still receives "".
                if (error != null) {
                    String msg = PrimaryStringDecoder.decode(new byte[]{}, 45) + error.getErrorCode() + PrimaryStringDecoder.decode(new byte[]{}, 82) + error.getErrorMessage();
                    LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 172), msg);// 接口请求失败，打印错误信息
                }
                if (callback != null) {
                    callback.onReadResult("");
                }
            }
        };
        // Always returns a ChannelDetail, even for null data or a parse exception. A malformed
        // body therefore reaches the listener as a result with default or partly filled fields,
        // not as an error from this parser.
        DataParser dataParser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject data) {
                ChannelDetail channelResponse = new ChannelDetail();
                if (data != null) {
                    try {
                        // Fields are set in order, so an exception on a later key leaves the
                        // earlier ones set.
                        channelResponse.setChannelId(JsonParser.getInt(data, SecondaryStringDecoder.decode(new byte[]{}, 175)));
                        channelResponse.setChannelName(JsonParser.getString(data, SecondaryStringDecoder.decode(new byte[]{}, 239)));
                        channelResponse.setChannelCode(JsonParser.getString(data, SecondaryStringDecoder.decode(new byte[]{}, 213)));
                    } catch (Exception e) {
                        LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 72), PrimaryStringDecoder.decode(new byte[]{}, 180), e);// 渠道类json解析异常
                    }
                }
                return channelResponse;
            }
        };
        // Both listeners above are handed to sendRequest, so any reply the parser handles comes
        // back through onDataLoadSucceeded or onDataLoadFailed.
        DataRequest.sendRequest(SecondaryStringDecoder.decode(new byte[]{}, 94), params, loadListener, dataParser);
    }
}
