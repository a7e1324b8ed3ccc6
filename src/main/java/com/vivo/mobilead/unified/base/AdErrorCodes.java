package com.vivo.mobilead.unified.base;

/** Turns the result codes the ad server answers with into the codes and messages the media app is given. */
public final class AdErrorCodes {

    private AdErrorCodes() {
    }

    public static final class ErrorMessages {

        private ErrorMessages() {
        }

        /** Server codes are handed on as they are; 0 (no code) becomes the generic no-ad code. */
        public static int getErrorCode(int resultCode) {
            return resultCode == 0 ? 40218 : resultCode;
        }

        public static String getErrorMessage(int resultCode) {
            return getErrorMessage(resultCode, null);
        }

        public static String getErrorMessage(int resultCode, String message) {
            return message == null || message.isEmpty() ? "ad server result " + resultCode : message;
        }
    }
}
