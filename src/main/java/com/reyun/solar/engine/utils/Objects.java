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

    public static JSONObject createApplicationPurchase(String orderId, double payAmount, String currencyType, String payType, String productId, String productName, int productNum, int payStatus, String failReason) {
        JSONObject data = new JSONObject();
        try {
            data.put("_order_id", orderId);
            data.put("_pay_amount", payAmount);
            data.put("_currency_type", currencyType);
            data.put("_pay_type", payType);
            data.put("_product_id", productId);
            data.put("_product_name", productName);
            data.put("_product_num", productNum);
            data.put("_pay_status", payStatus);
            data.put("_fail_reason", failReason);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationOrder(String orderId, double payAmount, String currencyType, String payType, String status) {
        JSONObject data = new JSONObject();
        try {
            data.put("_order_id", orderId);
            data.put("_pay_amount", payAmount);
            data.put("_currency_type", currencyType);
            data.put("_pay_type", payType);
            data.put("_status", status);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationImpression(String adPlatform, String mediationPlatform, int adType, String adNetworkAppID, String adNetworkADID, double ecpm, String currencyType, boolean fillAd) {
        JSONObject data = new JSONObject();
        try {
            data.put("_ad_platform", adPlatform);
            data.put("_mediation_platform", mediationPlatform);
            data.put("_ad_type", adType);
            data.put("_ad_appid", adNetworkAppID);
            data.put("_ad_id", adNetworkADID);
            data.put("_ad_ecpm", ecpm);
            data.put("_currency_type", currencyType);
            data.put("_is_rendered", fillAd);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationAdClick(String adPlatform, String mediationPlatform, int adType, String adNetworkADID) {
        JSONObject data = new JSONObject();
        try {
            data.put("_ad_platform", adPlatform);
            data.put("_mediation_platform", mediationPlatform);
            data.put("_ad_type", adType);
            data.put("_ad_id", adNetworkADID);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationAttr(String adNetwork, String subChannel, String adAccountId, String adAccountName, String adCampaignId, String adCampaignName, String adGroupId, String adGroupName, String adCreativeId, String adCreativeName, String attributionPlatform) {
        JSONObject data = new JSONObject();
        try {
            data.put("_adnetwork", adNetwork);
            data.put("_sub_channel", subChannel);
            data.put("_adaccount_id", adAccountId);
            data.put("_adaccount_name", adAccountName);
            data.put("_adcampaign_id", adCampaignId);
            data.put("_adcampaign_name", adCampaignName);
            data.put("_adgroup_id", adGroupId);
            data.put("_adgroup_name", adGroupName);
            data.put("_adcreative_id", adCreativeId);
            data.put("_adcreative_name", adCreativeName);
            data.put("_attribution_platform", attributionPlatform);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationABtestShunt(String exptId, String groupId, int experiment) {
        JSONObject data = new JSONObject();
        try {
            data.put("_expt_id", exptId);
            data.put("_group_id", groupId);
            data.put("_experiment", experiment);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationLogin(String loginType, String status) {
        JSONObject data = new JSONObject();
        try {
            data.put("_login_type", loginType);
            data.put("_status", status);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    public static JSONObject createApplicationRegister(String regType, String status) {
        JSONObject data = new JSONObject();
        try {
            data.put("_reg_type", regType);
            data.put("_status", status);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return data;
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
