/*
 * Reports whether the version from TTAdSdk.getAdManager() equals one decoded version string;
 * equals is called on the decoded constant, so a null version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.codec2.StringDecoderAlt;

public class TtSdkCheck {

    public static boolean isTtSdkVersionMatch() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        boolean result = false;
        if(StringDecoderAlt.decode(new byte[]{},30).equals(sdkVersion)){
            result = true;
        }
        return result;
    }
}
