/*
 * Fetches a server list of orders, turns it into OrderResultInfo objects for the
 * MissOrderEventHandler, and sends order numbers back to the server. queryOrderList posts device
 * and app parameters to ApiUrls.payUrl2, and its parser passes the returned array to
 * processOrdersJson. processOrdersJson reports a stats event, replaces the processedTransNos cache
 * and then calls the handler. hasProcessedOrder checks numbers against that cache.
 * sendCompleteOrders and queryMissOrders send commands through CommandClient, and uploadOrderNos
 * posts joined numbers to ApiUrls.payUrl3 and only logs the outcome.
 */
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
    /**
     * Transaction numbers from the latest batch given to the handler; cacheProcessedOrders
     * replaces the contents each time, and hasProcessedOrder reads them.
     */
    private final List<String> processedTransNos = new ArrayList();

    public MissOrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.appContext = context;
        this.handler = missOrderEventHandler;
    }

    /**
     * Returns null for a null or empty list, and skips empty entries, so ["A", "", "B"] gives A,
     * separator, B. If every entry is empty the result is "", which callers treat like null and
     * send nothing.
     */
    private String joinOrderNos(List<String> orderNos) {
        if (orderNos == null || orderNos.isEmpty()) {
            return null;
        }
        // at most the first 100 entries are joined
        int min = Math.min(orderNos.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < min; i++) {
            if (!TextUtils.isEmpty(orderNos.get(i))) {
                // A separator goes only before the second and later appended numbers, so the
                // result never starts with one.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(StringDecoder.decode(new byte[0], 173));
                }
                stringBuffer.append(orderNos.get(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * True when at least one number appears both in the argument and in the cache. It returns
     * false when the cache is empty, when the input is null or empty, and when the comparison
     * throws.
     */
    public boolean hasProcessedOrder(List<String> transNos) {
        if (this.processedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            return !Collections.disjoint(transNos, this.processedTransNos);
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 237), e);
            return false;
        }
    }

    /**
     * Nothing is sent when joinOrderNos yields null or "", for example when every entry is empty.
     */
    public void sendCompleteOrders(List<String> orderNos) {
        String joinedOrderNos = joinOrderNos(orderNos);
        if (!TextUtils.isEmpty(joinedOrderNos)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(joinedOrderNos);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), sendCompleteOrderCommand);
        }
    }

    /**
     * Replaces rather than extends the cache: an empty list clears it, and a null list leaves it
     * as it was.
     */
    public void cacheProcessedOrders(List<String> transNos) {
        if (transNos != null) {
            try {
                this.processedTransNos.clear();
                this.processedTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 156), StringDecoder.decode(new byte[0], 46), e);
            }
        }
    }

    /**
     * Posts up to 100 joined order numbers with device ids, package version and name, product name
     * and appId. The listener only logs, and the parser returns an empty DataResponse, so the
     * caller learns nothing about the outcome.
     */
    public void uploadOrderNos(List<String> orderNos, String appId) {
        String joinedOrderNos = joinOrderNos(orderNos);
        if (!TextUtils.isEmpty(joinedOrderNos)) {
            HashMap params = new HashMap();
            IdentityProvider.fillDeviceIds(params, this.appContext);
            params.put(StringDecoder.decode(new byte[0], 13), Helpers.formatPackageVersion(this.appContext));
            params.put(StringDecoderAlt.decode(new byte[0], 215), StringDecoder.decode(new byte[0], 226));
            params.put(StringDecoderAlt.decode(new byte[0], 141), this.appContext.getPackageName());
            // The IMEI parameter is added only below API level 29 (Android 10); on newer releases
            // the request goes without it.
            if (Build.VERSION.SDK_INT < 29) {
                params.put(StringDecoderAlt.decode(new byte[0], 75), Device.getImei(this.appContext));
            }
            params.put(StringDecoderAlt.decode(new byte[0], 36), Device.getProductName());
            params.put(StringDecoder.decode(new byte[0], 132), joinedOrderNos);
            // The identifier comes from the cookie record for ApiUrls.jointHost, and the key is
            // left out when no record is parsed.
            AppConfig cookieConfig = CookieHelper.parseRecordFromCookie(ApiUrls.jointHost);
            if (cookieConfig != null) {
                params.put(StringDecoder.decode(new byte[0], 83), cookieConfig.getIdentifier());
            }
            params.put(StringDecoderAlt.decode(new byte[0], 198), appId);
            DataRequest.sendRequest(ApiUrls.payUrl3, params, new DataLoadListener() {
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
                public DataResponse parseData(JSONObject json) {
                    return new DataResponse();
                }
            });
        }
    }

    /**
     * Only sends the command, tagged with the package name; any reply is handled outside this
     * class.
     */
    public void queryMissOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), queryOrderCommand);
    }

    /**
     * Builds the same kind of device parameters as uploadOrderNos, but the identifier comes from
     * AccountManager's account info rather than a cookie. The orders in the response reach the
     * handler through the parser below, not through the listener.
     */
    public void queryOrderList(String str, String appId) {
        HashMap params = new HashMap();
        IdentityProvider.fillDeviceIds(params, this.appContext);
        params.put(StringDecoder.decode(new byte[0], 147), Helpers.formatPackageVersion(this.appContext));
        params.put(StringDecoder.decode(new byte[0], 233), StringDecoder.decode(new byte[0], 186));
        params.put(StringDecoder.decode(new byte[0], 11), this.appContext.getPackageName());
        if (Build.VERSION.SDK_INT < 29) {
            params.put(StringDecoderAlt.decode(new byte[0], 187), Device.getImei(this.appContext));
        }
        params.put(StringDecoderAlt.decode(new byte[0], 73), Device.getProductName());
        AppConfig appConfig = AccountManager.getInstance().getAccountInfo();
        if (appConfig != null) {
            params.put(StringDecoder.decode(new byte[0], 204), appConfig.getIdentifier());
        }
        params.put(StringDecoder.decode(new byte[0], 86), appId);
        DataRequest.sendRequest(ApiUrls.payUrl2, params, new DataLoadListener() {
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
            public DataResponse parseData(JSONObject json) throws JSONException {
                // With org.json, getJSONArray throws JSONException when the key is missing or not
                // an array, so such a response leaves parseData by exception.
                JSONArray orders = json.getJSONArray(StringDecoderAlt.decode(new byte[0], 251));
                if (orders == null) {
                    LOG.e(StringDecoderAlt.decode(new byte[0], 155), StringDecoder.decode(new byte[0], 37));
                    return null;
                }
                // processOrdersJson takes a string, so the array is written out here and parsed
                // again there.
                MissOrderManager.this.processOrdersJson(orders.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing when the string is empty or no handler was given. Each element must carry the
     * three string fields read below, and a missing one throws JSONException, which drops the
     * whole batch: nothing is reported, cached or handed to the handler.
     */
    public void processOrdersJson(String ordersJson) {
        if (!TextUtils.isEmpty(ordersJson) && this.handler != null) {
            try {
                ArrayList results = new ArrayList();
                ArrayList transNos = new ArrayList();
                JSONArray orders = new JSONArray(ordersJson);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = (JSONObject) orders.get(i);
                    OrderResultInfo result = new OrderResultInfo.Builder().cpOrderNumber(order.getString(StringDecoder.decode(new byte[0], 30))).transNo(order.getString(StringDecoder.decode(new byte[0], 152))).build();
                    results.add(result);
                    transNos.add(result.getTransNo());
                    sb.append(order.getString(StringDecoderAlt.decode(new byte[0], 245)));
                    // The separator goes only between entries, so three orders give a, sep, b,
                    // sep, c.
                    if (i < orders.length() - 1) {
                        sb.append(StringDecoderAlt.decode(new byte[0], 195));
                    }
                }
                // An empty array returns here, before the report, so the cache and the handler
                // stay untouched.
                if (results.isEmpty()) {
                    return;
                }
                StatsReporter.reportEvent(this.appContext, StringDecoderAlt.decode(new byte[0], 207), new String[]{sb.toString()});
                // The cache is filled before the handler runs, so hasProcessedOrder called from
                // within handler.process already sees this batch.
                cacheProcessedOrders(transNos);
                this.handler.process(results);
            } catch (JSONException e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 190), e.getMessage());
            }
        }
    }
}
