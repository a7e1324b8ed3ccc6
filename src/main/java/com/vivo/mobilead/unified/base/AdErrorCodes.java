package com.vivo.mobilead.unified.base;

import android.media.MediaPlayer;

/**
 * The codes the SDK reports for errors that come from elsewhere: the ad server's result codes, a third-party ad
 * SDK's or the video player's errors.
 */
public final class AdErrorCodes {

    /** A third-party ad SDK failed to load. */
    public static final int THIRD_PARTY_FAILED = 402114;
    /** Preparing the material timed out. */
    public static final int MATERIAL_TIMEOUT = 402110;
    /** The material can't be used. */
    public static final int MATERIAL_INVALID = 40219;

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

        /**
         * A third-party SDK's code: one in the SDK's own range (4xxxxx) passes, any other is a third-party failure.
         */
        public static int mapErrorCode(int code) {
            if (code >= 400000 && code < 500000) {
                return code;
            }
            return THIRD_PARTY_FAILED;
        }

        /**
         * A video player error: a timeout is the material's timeout, any other makes the material unusable.
         */
        public static int fromPlayerError(int what) {
            if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                return MATERIAL_TIMEOUT;
            }
            return MATERIAL_INVALID;
        }
    }
}
