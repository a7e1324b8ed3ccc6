/*
 * Static helpers used across the SDK: they build the request header (as an EventHeaderInfo object
 * or a JSON object) from the app key and SDK source held by Global, turn lists and comma strings
 * into strings and JSON arrays, and reshape an attribution response. They also check runtime
 * permissions, with a static cache of granted ones, and work out an activity's title from its own
 * title, its action bar or its manifest label. sendAppImpCreate pulls a few fields from a tracked
 * event through getMsg and records them as a log event.
 */
package com.reyun.solar.engine.utils.store;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SeSdkSource;
import com.reyun.solar.engine.net.EventHeaderInfo;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.utils.Objects;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    public static final String TAG = "SolarEngineSDK.Util";


    /**
     * Fills only the fields that have values. sdkType falls back to "android" only when Global has
     * no SDK source; a source with an empty type leaves sdkType unset. libVersion is always the
     * fixed string.
     */
    public static EventHeaderInfo createEventRequestHeader() {
        EventHeaderInfo eventHeaderInfo = new EventHeaderInfo();
        {
            String appKey = Global.getInstance().getAppKey();
            if (Objects.isNotEmpty(appKey)) {
                eventHeaderInfo.appKey = appKey;
            }
        }
        {
            SeSdkSource sdkSource = Global.getInstance().getSeSdkSource();
            if (Objects.isNotNull(sdkSource)) {
                String sdkType = sdkSource.getSdkType();
                if (Objects.isNotEmpty(sdkType)) {
                    eventHeaderInfo.sdkType = sdkType;
                }
                String subLibVersion = sdkSource.getSubLibVersion();
                if (Objects.isNotEmpty(subLibVersion)) {
                    eventHeaderInfo.subLibVersion = subLibVersion;
                }
            } else {
                eventHeaderInfo.sdkType = "android";
            }
            eventHeaderInfo.libVersion = "1.2.9.6";
        }

        return eventHeaderInfo;
    }

    /**
     * Appends each element plus the separator, then cuts the last character. For ["a","b"] and ','
     * the builder holds "a,b," and "a,b" is returned. An empty list, or a list of one empty
     * string, returns null; a null element is appended as "null".
     */
    public static String list2String(List<String> list, char separator) {
        if (Objects.isNull(list)) {
            return null;
        }
        String preset;
        StringBuilder builder = new StringBuilder();
        for (String info : list) {
            builder.append(info);
            builder.append(separator);
        }
        preset = builder.length() > 0 ? builder.substring(0, builder.toString().length() - 1) : null;
        return preset;
    }

    /**
     * Builds the same header as createEventRequestHeader, with keys in JSON form. If put throws,
     * the error is logged and whatever keys were already added are returned, not null.
     */
    public static JSONObject createTcpEventRequestHeader() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            String appKey = Global.getInstance().getAppKey();
            if (Objects.isNotEmpty(appKey)) {
                jsonObject.put("_appkey", appKey);
            }
            SeSdkSource sdkSource = Global.getInstance().getSeSdkSource();
            if (Objects.isNotNull(sdkSource)) {
                String sdkType = sdkSource.getSdkType();
                if (Objects.isNotEmpty(sdkType)) {
                    jsonObject.put("_sdk_type", sdkType);
                }
                String subLibVersion = sdkSource.getSubLibVersion();
                if (Objects.isNotEmpty(subLibVersion)) {
                    jsonObject.put("_sub_lib_version", subLibVersion);
                }
            } else {
                jsonObject.put("_sdk_type", "android");
            }
            jsonObject.put("_lib_version", "1.2.9.6");
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(TAG, e.getMessage());
        }

        return jsonObject;
    }

    /**
     * Each non-empty argument becomes a key whose value is an empty string, so repeated arguments
     * collapse into one key. A null array returns null; a call with no arguments returns an empty
     * object.
     */
    public static JSONObject alterableStringToJson(String... args) {
        if (Objects.isNull(args)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            JSONObject values = new JSONObject();
            for (String value : args) {
                if (Objects.isNotEmpty(value)) {
                    values.put(value, "");
                }
            }
            jsonObject = values;
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }

    /**
     * An empty object comes back when content or ua_data is missing. Otherwise ua_data.user_data
     * is returned itself, which is null when that key is absent.
     */
    public static JSONObject analysisAttrResult(JSONObject content) {
        JSONObject result = new JSONObject();
        if (Objects.isNull(content)) {
            return result;
        }
        try {
            JSONObject ua_data = content.optJSONObject("ua_data");
            if (Objects.isNull(ua_data)) {
                return result;
            }
            result = ua_data.optJSONObject("user_data");
            JSONObject re_data = content.optJSONObject("re_data");
            if (Objects.isNotNull(result)
                    && Objects.isNotNull(re_data)
                    && re_data.length() > 0) {
                // re_data.user_data is added under "re_data" only when both it and user_data are
                // present and non-empty. Because result is the object held inside content, this
                // put also changes the caller's content.
                JSONObject re_data_user_data = re_data.optJSONObject("user_data");
                if (Objects.isNotNull(re_data_user_data) && re_data_user_data.length() > 0) {
                    result.put("re_data", re_data_user_data);
                }
            }
        } catch (Exception ignore) {

        }
        return result;
    }


    /**
     * A null event returns null. Missing _event_id or _currency_type read as empty strings. A
     * missing _ad_ecpm reads as NaN, which JSONObject.put rejects, so the catch returns null in
     * that case.
     */
    public static JSONObject getMsg(TrackEvent event) {
        if (Objects.isNull(event)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            String eventId = null;
            String currencyType = null;
            double ad_ecpm = 0;
            JSONObject predefinedData = event.getPredefinedData();
            if (Objects.isNotNull(predefinedData)) {
                eventId = predefinedData.optString("_event_id");
                currencyType = predefinedData.optString("_currency_type");
                ad_ecpm = predefinedData.optDouble("_ad_ecpm");
            }
            json.put("_event_id", eventId);
            json.put("_currency_type", currencyType);
            json.put("_ad_ecpm", ad_ecpm);
            return json;
        } catch (Exception err) {
            return null;
        }
    }


    /**
     * Empty or null input returns null. String.split drops trailing empty parts but keeps inner
     * ones, so "x,,y," gives ["x","","y"].
     */
    public static JSONArray string2Array(String usedIn) {
        if (Objects.isEmpty(usedIn)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            String[] strings = usedIn.split(",");
            if (strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    jsonArray.put(strings[i]);
                }
            }
            return jsonArray;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
        return null;
    }

    public static boolean checkInternet(Context context) {
        if (Objects.isNull(context)) {
            return false;
        }
        // Checks the permission against this process's own pid and uid rather than a calling
        // process.
        int result = context.checkPermission(Manifest.permission.INTERNET,
                android.os.Process.myPid(), android.os.Process.myUid());
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Objects.isNull(context)) {
            return false;
        }
        // checkCallingOrSelfPermission grants when either the IPC caller or this app holds the
        // permission.
        int permissionCheck = context.checkCallingOrSelfPermission(permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Holds permissions already found granted, so later checks for them skip the reflection.
     * Denials are never stored, so a denied permission is checked again on every call.
     */
    public static final Set<String> mPermissionGrantedSet = new HashSet<>();

    public static boolean checkHasPermission(Context context, String permission) {
        try {
            if (mPermissionGrantedSet.contains(permission)) {
                return true;
            }

            // ContextCompat is loaded by reflection, so the SDK works whether or not that library
            // is on the classpath.
            Class<?> contextCompatClass = null;
            try {
                contextCompatClass = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignore) {
            }
            if (contextCompatClass == null) {
                try {
                    contextCompatClass = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception ignore) {
                }
            }
            if (contextCompatClass == null) {
                //虽没有相关support库，但是已经尽力检查了
                mPermissionGrantedSet.add(permission);
                return true;
            }
            // Calls the static ContextCompat.checkSelfPermission(Context, String); invoke gets
            // null as its target because the method is static.
            Method checkSelfPermissionMethod = contextCompatClass.getMethod("checkSelfPermission", Context.class, String.class);
            int result = (int) checkSelfPermissionMethod.invoke(null, context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            mPermissionGrantedSet.add(permission);
            return true;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
        //当出现错误时默认是权限同意的
        return true;
    }

    /**
     * Returns null when the AppCompat activity class cannot be loaded. getToolbarTitle relies on
     * that null to skip the support action bar lookup.
     */
    public static Class<?> compatActivity() {
        Class<?> compatActivityClass = null;
        try {
            compatActivityClass = Class.forName("androidx.appcompat.app.AppCompatActivity");
        } catch (Exception ignored) {
        }
        if (Objects.isNull(compatActivityClass)) {
            try {
                compatActivityClass = Class.forName("androidx.appcompat.app.AppCompatActivity");
            } catch (Exception ignored) {

            }
        }
        return compatActivityClass;
    }

    /**
     * Title priority: the activity's own title, replaced by an action bar title when there is one.
     * When both are empty, the manifest label from PackageManager is used. Any exception, such as
     * the activity not being found, gives null.
     */
    public static String getActivityTitle(Activity activity) {
        if (Objects.isNull(activity)) {
            return null;
        }
        try {
            String title = null;
            if (!TextUtils.isEmpty(activity.getTitle())) {
                title = activity.getTitle().toString();
            }
            String toolbarTitle = getToolbarTitle(activity);
            if (Objects.isNotEmpty(toolbarTitle)) {
                title = toolbarTitle;
            }
            if (Objects.isEmpty(title)) {
                PackageManager pm = activity.getPackageManager();
                if (Objects.isNotNull(pm)) {
                    ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
                    if (Objects.isNotNull(info) && Objects.isNotEmpty(info.loadLabel(pm).toString())) {
                        // loadLabel is called again here rather than reusing the value already
                        // checked on the line above.
                        title = info.loadLabel(pm).toString();
                    }
                }
            }
            return title;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * The framework action bar is tried first. When it exists its title, or null, is returned and
     * the AppCompat bar is never asked. A null activity throws inside the first try; that is
     * logged and null is returned.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getToolbarTitle(Activity activity) {
        try {
            //腾讯 AssistActivity 直接使用 Activity 标题
            String tencentAssistantActivity = "com.tencent.connect.common.AssistActivity";
            // One specific assist activity class is matched by canonical name and answered from
            // its plain title alone.
            if (tencentAssistantActivity.equals(activity.getClass().getCanonicalName())) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    return activity.getTitle().toString();
                }
                return null;
            }
            ActionBar actionBar = activity.getActionBar();
            if (Objects.isNotNull(actionBar)) {
                if (!TextUtils.isEmpty(actionBar.getTitle())) {
                    return actionBar.getTitle().toString();
                }
                return null;
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        try {
            // Uses reflection for getSupportActionBar and getTitle, so no compile-time dependency
            // on AppCompat is needed. Failures here are swallowed and lead to the final null.
            Class<?> compatActivityClass = compatActivity();
            if (Objects.isNotNull(compatActivityClass) && compatActivityClass.isInstance(activity)) {
                Method getSupportActionBarMethod = activity.getClass().getMethod("getSupportActionBar");
                Object getSupportActionBarResult = getSupportActionBarMethod.invoke(activity);
                if (Objects.isNotNull(getSupportActionBarResult)) {
                    Method getTitleMethod = getSupportActionBarResult.getClass().getMethod("getTitle");
                    CharSequence charSequence = (CharSequence) getTitleMethod.invoke(getSupportActionBarResult);
                    if (Objects.isNotNull(charSequence)) {
                        return charSequence.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 将变现事件的信息记录为日志事件
     *
     * @param event 变现事件
     */
    public static void sendAppImpCreate(TrackEvent event) {
        if (Objects.isNull(event)) {
            return;
        }

        // getMsg returns null on a bad event, including a missing _ad_ecpm; in that case nothing
        // is recorded.
        JSONObject json = getMsg(event);
        if (null != json) {
            RecordEventUtil.composeRecordLogEvent(20024,
                    json.toString(),
                    null,
                    TAG,
                    "sendAppImpCreate()",
                    0);
        }
    }
}
