package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import org.junit.Test;

/** The codes a third-party SDK's or the player's errors are reported under. */
public class AdErrorCodesTest {

    @Test
    public void thirdPartyCodesKeepTheSdkRangeAndMapTheRest() {
        assertEquals(402117, AdErrorCodes.ErrorMessages.mapErrorCode(402117));
        assertEquals(400000, AdErrorCodes.ErrorMessages.mapErrorCode(400000));
        assertEquals(402114, AdErrorCodes.ErrorMessages.mapErrorCode(23));
        assertEquals(402114, AdErrorCodes.ErrorMessages.mapErrorCode(-1));
        assertEquals(402114, AdErrorCodes.ErrorMessages.mapErrorCode(500000));
    }

    @Test
    public void playerErrorsAreTimeoutOrUnusableMaterial() {
        assertEquals(402110, AdErrorCodes.ErrorMessages.fromPlayerError(MediaPlayer.MEDIA_ERROR_TIMED_OUT));
        assertEquals(40219, AdErrorCodes.ErrorMessages.fromPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN));
        assertEquals(40219, AdErrorCodes.ErrorMessages.fromPlayerError(MediaPlayer.MEDIA_ERROR_SERVER_DIED));
    }
}
