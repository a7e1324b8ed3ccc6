package com.vivo.sdkplugin.config;

/**
 * Names the account type of a login for the account callback.
 */
public class AccountTypeHelper {
    public static String fromLoginType(int loginType) {
        return String.valueOf(loginType);
    }
}
