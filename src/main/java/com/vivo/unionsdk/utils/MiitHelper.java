package com.vivo.unionsdk.utils;

/** Whether the app brings the MSA device-id SDK, which needs its own config asset. */
public class MiitHelper {
    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
