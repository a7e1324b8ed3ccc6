/*
 * Holds the fixed TCP host and the HTTPS URL from which remote configuration rules are fetched.
 */
package com.reyun.solar.engine.net.api;

/**
 * 远程配置
 */
public class SettingDomainName {

    public static String getSettingHost() {
        String url = "tcp-rule.config.example";
        return url;
    }
    public static String getSettingUrl() {
        String url = "https://rule.config.example/rule/config/global/info";
        return url;
    }
}
