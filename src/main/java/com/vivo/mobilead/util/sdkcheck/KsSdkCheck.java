/*
 * Reports whether KsAdSDK.getSDKVersion() equals one decoded version string; equals is called on
 * the decoded constant, so a null SDK version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.codec2.StringDecoderAlt;

public class KsSdkCheck {

    public static boolean isKsSdkVersionMatch() {
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        boolean result = false;
        if(StringDecoderAlt.decode(new byte[]{},213).equals(ksSdkVersion)){
            result = true;
        }
        return result;
    }
}
