package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.util.AdTypeChecker;

import java.util.HashMap;
import java.util.Map;

/** The ad sources this app carries (the SDK's own and the third-party SDKs found), sent with an ad request. */
public final class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    private AdSourceManager() {
    }

    public static AdSourceManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The request fields that list the source types on hand, and the media's mini program app id. */
    public Map<String, String> getSourceConfig(String appId) {
        StringBuilder types = new StringBuilder().append(StatusCodes.success);
        if (AdTypeChecker.isParamParserEnabled()) {
            types.append(',').append(StatusCodes.failure);
        }
        if (AdTypeChecker.isSdkInitHelperEnabled()) {
            types.append(',').append(StatusCodes.timeout);
        }
        if (AdTypeChecker.isNetworkUtilEnabled()) {
            types.append(',').append(StatusCodes.cancelled);
        }
        Map<String, String> config = new HashMap<>();
        config.put("sourceTypes", types.toString());
        if (!TextUtils.isEmpty(appId)) {
            config.put("wxAppId", appId);
        }
        return config;
    }
}
