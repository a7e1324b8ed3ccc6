package com.reyun.solar.engine.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.utils.store.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null and emptiness checks, and the builders of the predefined-event data that the track
 * methods hand to TrackEvent.
 */
public final class Objects {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Copies the caller's custom properties into dest. Keys starting with "_" are reserved for
     * preset properties and are dropped first.
     */
    public static void setCustomProperties(JSONObject dest, JSONObject src) {
        if (isNull(dest) || isNull(src)) {
            return;
        }
        CheckUtil.checkCustomProperties(src);
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dest.put(key, src.get(key));
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * An object of the given key/value pairs, in order.
     */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationPurchase(String orderId, double payAmount, String currencyType, String payType, String productId, String productName, int productNum, int payStatus, String failReason) {
        return json("_order_id", orderId, "_pay_amount", payAmount, "_currency_type", currencyType, "_pay_type", payType,
                "_product_id", productId, "_product_name", productName, "_product_num", productNum, "_pay_status", payStatus,
                "_fail_reason", failReason);
    }

    public static JSONObject createApplicationOrder(String orderId, double payAmount, String currencyType, String payType, String status) {
        return json("_order_id", orderId, "_pay_amount", payAmount, "_currency_type", currencyType, "_pay_type", payType, "_status", status);
    }

    public static JSONObject createApplicationImpression(String adPlatform, String mediationPlatform, int adType, String adNetworkAppID, String adNetworkADID, double ecpm, String currencyType, boolean fillAd) {
        return json("_ad_platform", adPlatform, "_mediation_platform", mediationPlatform, "_ad_type", adType,
                "_ad_appid", adNetworkAppID, "_ad_id", adNetworkADID, "_ad_ecpm", ecpm, "_currency_type", currencyType,
                "_is_rendered", fillAd);
    }

    public static JSONObject createApplicationAdClick(String adPlatform, String mediationPlatform, int adType, String adNetworkADID) {
        return json("_ad_platform", adPlatform, "_mediation_platform", mediationPlatform, "_ad_type", adType, "_ad_id", adNetworkADID);
    }

    public static JSONObject createApplicationAttr(String adNetwork, String subChannel, String adAccountId, String adAccountName, String adCampaignId, String adCampaignName, String adGroupId, String adGroupName, String adCreativeId, String adCreativeName, String attributionPlatform) {
        return json("_adnetwork", adNetwork, "_sub_channel", subChannel, "_adaccount_id", adAccountId,
                "_adaccount_name", adAccountName, "_adcampaign_id", adCampaignId, "_adcampaign_name", adCampaignName,
                "_adgroup_id", adGroupId, "_adgroup_name", adGroupName, "_adcreative_id", adCreativeId,
                "_adcreative_name", adCreativeName, "_attribution_platform", attributionPlatform);
    }

    public static JSONObject createApplicationABtestShunt(String exptId, String groupId, int experiment) {
        return json("_expt_id", exptId, "_group_id", groupId, "_experiment", experiment);
    }

    public static JSONObject createApplicationLogin(String loginType, String status) {
        return json("_login_type", loginType, "_status", status);
    }

    public static JSONObject createApplicationRegister(String regType, String status) {
        return json("_reg_type", regType, "_status", status);
    }

    /**
     * Describes the clicked view: its id (the one set through setViewId, else its resource
     * name), its class, its text and the page it sits on.
     */
    public static JSONObject createApplicationApplicationClick(View view) {
        JSONObject data = new JSONObject();
        if (isNull(view)) {
            return data;
        }
        try {
            String elementId = AutoTrackManager.getInstance().getViewId(view);
            if (isEmpty(elementId) && view.getId() != View.NO_ID) {
                try {
                    elementId = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception ignored) {
                }
            }
            if (isNotEmpty(elementId)) {
                data.put("_element_id", elementId);
            }
            data.put("_element_type", view.getClass().getCanonicalName());
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (isNotEmpty(text)) {
                    data.put("_element_content", text.toString());
                }
            }
            Activity activity = getActivity(view);
            if (isNotNull(activity)) {
                data.put("_page_name", activity.getClass().getCanonicalName());
                String title = Util.getActivityTitle(activity);
                if (isNotEmpty(title)) {
                    data.put("_page_title", title);
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationAppViewScreen(Activity activity) {
        JSONObject data = new JSONObject();
        if (isNull(activity)) {
            return data;
        }
        try {
            data.put("_page_name", activity.getClass().getCanonicalName());
            String title = Util.getActivityTitle(activity);
            if (isNotEmpty(title)) {
                data.put("_page_title", title);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    private static Activity getActivity(View view) {
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
