package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.stats.IdentityProvider;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.webcookie.CookieHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context appContext;
    private MissOrderEventHandler handler;
    private final List<String> processedTransNos = new ArrayList();

    public MissOrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.appContext = context;
        this.handler = missOrderEventHandler;
    }

    private String joinOrderNos(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // at most the first 100 entries are joined
        int min = Math.min(list.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < min; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(StringDecoder.decode(new byte[0], 173));
                }
                stringBuffer.append(list.get(i));
            }
        }
        return stringBuffer.toString();
    }

    public boolean hasProcessedOrder(List<String> list) {
        if (this.processedTransNos.size() == 0 || list == null || list.size() == 0) {
            return false;
        }
        try {
            return !Collections.disjoint(list, this.processedTransNos);
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 237), e);
            return false;
        }
    }

    public void sendCompleteOrders(List<String> list) {
        String joinOrderNos = joinOrderNos(list);
        if (!TextUtils.isEmpty(joinOrderNos)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(joinOrderNos);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), sendCompleteOrderCommand);
        }
    }

    public void cacheProcessedOrders(List<String> list) {
        if (list != null) {
            try {
                this.processedTransNos.clear();
                this.processedTransNos.addAll(list);
            } catch (Exception e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 156), StringDecoder.decode(new byte[0], 46), e);
            }
        }
    }

    public void uploadOrderNos(List<String> list, String str) {
        String joinOrderNos = joinOrderNos(list);
        if (!TextUtils.isEmpty(joinOrderNos)) {
            HashMap hashMap = new HashMap();
            IdentityProvider.fillDeviceIds(hashMap, this.appContext);
            String formatPackageVersion = Helpers.formatPackageVersion(this.appContext);
            hashMap.put(StringDecoder.decode(new byte[0], 13), formatPackageVersion);
            hashMap.put(StringDecoderAlt.decode(new byte[0], 215), StringDecoder.decode(new byte[0], 226));
            String packageName = this.appContext.getPackageName();
            hashMap.put(StringDecoderAlt.decode(new byte[0], 141), packageName);
            if (Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(this.appContext);
                hashMap.put(StringDecoderAlt.decode(new byte[0], 75), imei);
            }
            String productName = Device.getProductName();
            hashMap.put(StringDecoderAlt.decode(new byte[0], 36), productName);
            hashMap.put(StringDecoder.decode(new byte[0], 132), joinOrderNos);
            AppConfig parseRecordFromCookie = CookieHelper.parseRecordFromCookie(ApiUrls.jointHost);
            if (parseRecordFromCookie != null) {
                hashMap.put(StringDecoder.decode(new byte[0], 83), parseRecordFromCookie.getIdentifier());
            }
            hashMap.put(StringDecoderAlt.decode(new byte[0], 198), str);
            DataRequest.sendRequest(ApiUrls.payUrl3, hashMap, new DataLoadListener() {
                // from class: com.vivo.sdkplugin.missorder.MissOrderManager.1
                @Override // com.vivo.unionsdk.net.DataLoadListener
                public void onDataLoadFailed(DataLoadError dataLoadError) {
                    LOG.d(StringDecoder.decode(new byte[0], 82), StringDecoderAlt.decode(new byte[0], 112));
                }

                @Override // com.vivo.unionsdk.net.DataLoadListener
                public void onDataLoadSucceeded(DataResponse dataResponse) {
                    LOG.d(StringDecoderAlt.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 38));
                }
            }, new DataParser() {
                // from class: com.vivo.sdkplugin.missorder.MissOrderManager.2
                @Override // com.vivo.unionsdk.net.DataParser
                public DataResponse parseData(JSONObject jSONObject) {
                    return new DataResponse();
                }
            });
        }
    }

    public void queryMissOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), queryOrderCommand);
    }

    public void queryOrderList(String str, String str2) {
        HashMap hashMap = new HashMap();
        IdentityProvider.fillDeviceIds(hashMap, this.appContext);
        String formatPackageVersion = Helpers.formatPackageVersion(this.appContext);
        hashMap.put(StringDecoder.decode(new byte[0], 147), formatPackageVersion);
        hashMap.put(StringDecoder.decode(new byte[0], 233), StringDecoder.decode(new byte[0], 186));
        String packageName = this.appContext.getPackageName();
        hashMap.put(StringDecoder.decode(new byte[0], 11), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.appContext);
            hashMap.put(StringDecoderAlt.decode(new byte[0], 187), imei);
        }
        String productName = Device.getProductName();
        hashMap.put(StringDecoderAlt.decode(new byte[0], 73), productName);
        AppConfig appConfig = AccountManager.getInstance().getAccountInfo();
        if (appConfig != null) {
            hashMap.put(StringDecoder.decode(new byte[0], 204), appConfig.getIdentifier());
        }
        hashMap.put(StringDecoder.decode(new byte[0], 86), str2);
        DataRequest.sendRequest(ApiUrls.payUrl2, hashMap, new DataLoadListener() {
            // from class: com.vivo.sdkplugin.missorder.MissOrderManager.3
            @Override // com.vivo.unionsdk.net.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                LOG.d(StringDecoder.decode(new byte[0], 36), StringDecoder.decode(new byte[0], 39));
            }

            @Override // com.vivo.unionsdk.net.DataLoadListener
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                LOG.d(StringDecoder.decode(new byte[0], 28), StringDecoder.decode(new byte[0], 240));
            }
        }, new DataParser() {
            // from class: com.vivo.sdkplugin.missorder.MissOrderManager.4
            @Override // com.vivo.unionsdk.net.DataParser
            public DataResponse parseData(JSONObject jSONObject) throws JSONException {
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecoderAlt.decode(new byte[0], 251));
                if (jSONArray == null) {
                    LOG.e(StringDecoderAlt.decode(new byte[0], 155), StringDecoder.decode(new byte[0], 37));
                    return null;
                }
                MissOrderManager.this.processOrdersJson(jSONArray.toString());
                return null;
            }
        });
    }

    public void processOrdersJson(String str) {
        if (!TextUtils.isEmpty(str) && this.handler != null) {
            try {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                JSONArray jSONArray = new JSONArray(str);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                    OrderResultInfo build = new OrderResultInfo.Builder().cpOrderNumber(jSONObject.getString(StringDecoder.decode(new byte[0], 30))).transNo(jSONObject.getString(StringDecoder.decode(new byte[0], 152))).build();
                    arrayList.add(build);
                    arrayList2.add(build.getTransNo());
                    sb.append(jSONObject.getString(StringDecoderAlt.decode(new byte[0], 245)));
                    if (i < jSONArray.length() - 1) {
                        sb.append(StringDecoderAlt.decode(new byte[0], 195));
                    }
                }
                if (arrayList.isEmpty()) {
                    return;
                }
                StatsReporter.reportEvent(this.appContext, StringDecoderAlt.decode(new byte[0], 207), new String[]{sb.toString()});
                cacheProcessedOrders(arrayList2);
                this.handler.process(arrayList);
            } catch (JSONException e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 190), e.getMessage());
            }
        }
    }
}
