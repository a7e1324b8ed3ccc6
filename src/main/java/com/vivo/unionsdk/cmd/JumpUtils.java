package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/** Opens the game-service app's pages (as a JumpCommand), its activities, the game centre or the app store. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    static final String KEY_URL = "url";

    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    /** Opens the URL in the game-service app's web page. */
    public static void jumpTo(Activity activity, String url, String packageName, HashMap<String, String> params) {
        HashMap<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        all.put(KEY_URL, url);
        jumpTo(activity, CommandParams.FAKE_WEB, packageName, all);
    }

    public static void jumpToForceClient(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        jumpTo(activity, jumpType, packageName, params);
    }

    /** Starts the activity the URL names; false where none takes it. */
    public static boolean jumpToClientActivity(Activity activity, String url, String packageName, HashMap<String, String> params) {
        return startView(activity, url, params);
    }

    public static boolean jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        return startView(activity, url, params);
    }

    public static boolean jumpToAppStore(Activity activity) {
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET));
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "no app store", e);
            return false;
        }
    }

    private static boolean startView(Activity activity, String url, Map<String, String> params) {
        if (activity == null || url == null) {
            return false;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "cannot open " + url, e);
            return false;
        }
    }
}
