/*
 * Carries upload options in a Config: a retry limit defaulting to 200, a body, a content type and
 * a compression flag that is off by default. The Arbutus constructor reads each option through
 * Config's static getters.
 */
package com.tencent.turingfd.sdk.ams.au;

public class Arbutus {
    public static class Config {
        public int maxRetries = 200;
        public byte[] body;
        public String contentType;
        public boolean compress = false;

        public static int getMaxRetries(Config config) {
            return config.maxRetries;
        }

        public static byte[] getBody(Config config) {
            return config.body;
        }

        public static String getContentType(Config config) {
            return config.contentType;
        }

        public static boolean isCompress(Config config) {
            return config.compress;
        }
    }

    public Arbutus(Config config) {
        Config.getMaxRetries(config);
        Config.getBody(config);
        Config.getContentType(config);
        Config.isCompress(config);
    }
}
