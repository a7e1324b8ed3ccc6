/*
 * Reports whether VersionInfo.getVersion() equals one decoded string; equals is called on the
 * decoded constant, so a null version returns false.
 */
package com.vivo.mobilead.util.sdkcheck;

import vendor.sdk.base.info.version.provider.VersionInfo;

import app.codec2.ByteStringDecryptor;

public class VivoSdkCheck {

    public static boolean isExpectedRomVersion() {
        String romVersion = VersionInfo.getVersion();
        boolean result = false;
        if(ByteStringDecryptor.decode(new byte[]{},252).equals(romVersion)){
            result = true;
        }
        return result;
    }
}
