/*
 * Extracts the funcName query parameter from a URL string, returning "" when it is absent or
 * parsing fails.
 */
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.net.URI;

/**
 * URL处理工具类
 */
public final class UrlUtil {
    public static final String TAG = "SolarEngineSDK.SEJsAppInterface";

    /**
     * 解析URL，获取截取后的funcName参数数据
     *
     * @param url 待解析的URL
     * @return funcName参数值，没有时返回空字符串
     */
    public static String analysisUrl(String url) {
        try {
            URI uri = new URI(url);
            String uriQueryStr = uri.getQuery();
            if (Objects.isNotNull(uriQueryStr)) {
                String[] paramPairs = uriQueryStr.split("&");
                for (String paramPair : paramPairs) {
                    // A pair must split into exactly two parts. "funcName=" alone, or a value
                    // containing "=", is skipped. For "?a=1&funcName=open" the first match returns
                    // "open".
                    String[] paramArr = paramPair.split("=");
                    if (paramArr.length == 2 && paramArr[0].equals("funcName")) {
                        return paramArr[1];
                    }
                }
            }

        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
        return "";
    }
}
