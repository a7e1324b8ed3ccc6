/*
 * String constants in nested holder classes: custom attribute keys, underscore-prefixed preset
 * attribute keys, default request domains and shared-preference keys.
 */
package com.reyun.solar.engine.utils;

public final class CNCommand {

    public static class CustomAttrKey {
        public static final String GET_OAID_DURATION = "get_oaid_duration";
        public static final String OAID_LIMIT_SOLARENGINE_STATE = "oaidLimitSolarEngineState";
    }

    public static class PresetAttrKey {
        public static final String IMEI = "_imei";
        public static final String IMEI1 = "_imei1";
        public static final String IMEI2 = "_imei2";
    }

    public static class Request {
        /**
         * Both default domains already end with the trailing slash.
         */
        public static final String SYS_OFFICIAL_DOMAIN = "https://api-receiver.analytics.example/";
        public static final String SYS_RC_OFFICIAL_DOMAIN = "https://rule.analytics.example/";
    }

    public static class SPKEY {
        public static final String IMEI = "imei";
        public static final String IMEI2 = "imei2";
    }
}
