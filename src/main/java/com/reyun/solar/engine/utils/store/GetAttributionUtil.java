/*
 * Builds the body and signature for an attribution request. The body always carries the app key
 * and package type. It adds the distinct id and its type when the id is present, then the current
 * millisecond timestamp, then each device identifier that is non-empty. Only the app key, the
 * distinct id fields and the timestamp feed the HMAC-MD5 signature. The body and signature are
 * returned together as a Pair.
 */
package com.reyun.solar.engine.utils.store;

import android.util.Pair;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.region.lib.SolarEngineRegionPluginManager;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;

import org.json.JSONObject;

public class GetAttributionUtil {

    public static final String TAG = "SolarEngineSDK.GetAttributionUtil";

    /**
     * 组装请求 body
     *
     * @return Pair<JSONObject, String> first为 body; second 为 sign
     */
    public static Pair<JSONObject, String> composeBody() {
        // The signature stays empty if an exception is thrown before it is computed; the JSON
        // built so far is still returned.
        String sign = "";
        DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
        JSONObject json = new JSONObject();
        try {
            StringBuilder signBuilder = new StringBuilder();

            String appKey = Global.getInstance().getAppKey();
            json.put("_appkey", appKey);
            json.put("_package_type", SolarEngineRegionPluginManager.getPackageType());

            // The signed text joins the fields with "&" in a fixed order, for example
            // "_appkey=k&_distinct_id=d&_distinct_id_type=1&_ts=123". With no distinct id it is
            // just "_appkey=k&_ts=123".
            signBuilder.append("_appkey=").append(appKey).append("&");

            HashMap<Object, Object> hashMap = (HashMap<Object, Object>) OsUtil.getDistinctIdAndType();
            String did = (String) hashMap.get("distinctId");
            // A missing "distinctIdType" entry fails to unbox and throws; the catch below handles
            // it.
            int didType = (int) hashMap.get("distinctIdType");
            if (Objects.isNotEmpty(did)) {
                json.put("_distinct_id", did.trim());
                signBuilder.append("_distinct_id=").append(did.trim()).append("&");
                json.put("_distinct_id_type", String.valueOf(didType));
                signBuilder.append("_distinct_id_type=").append(didType).append("&");
            }

            long ts = System.currentTimeMillis();
            json.put("_ts", String.valueOf(ts));
            signBuilder.append("_ts=").append(ts);
            // The signature is taken before the device identifiers are added, so _gaid,
            // _android_id, _imei, _imei2 and _oaid are not covered by it.
            sign = SeSecurityUtils.getHmacMd5Str(new String(signBuilder), SeSecurityUtils.getHmacKey());

            String adid = SPUtils.getString("adid", "");
            if (Objects.isNotEmpty(adid)) {
                json.put("_gaid", adid);
            }

            String android_id = SPUtils.getString("android_id", "");
            if (Objects.isNotEmpty(android_id)) {
                json.put("_android_id", android_id);
            }

            String imei = deviceInfo.getImei();
            if (Objects.isNotEmpty(imei)) {
                json.put("_imei", imei);
            }

            String imei2 = deviceInfo.getImei2();
            if (Objects.isNotEmpty(imei2)) {
                json.put("_imei2", imei2);
            }

            String oaid = deviceInfo.getOaid();
            if (Objects.isNotEmpty(oaid)) {
                json.put("_oaid", oaid);
            }

        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            // On failure the error is logged and reported as a record event. The partial body is
            // still returned rather than null.
            RecordEventUtil.composeRecordLogEvent(20005, e.toString(), null, TAG, "composeBody()", 0);
        }

        return new Pair<>(json, sign);
    }
}
