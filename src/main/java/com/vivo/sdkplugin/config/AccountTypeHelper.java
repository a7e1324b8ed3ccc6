package com.vivo.sdkplugin.config;

/** The login type as the account callback hands it on. */
public class AccountTypeHelper {
    public static String fromLoginType(String loginType) {
        return loginType == null ? "" : loginType;
    }
}
