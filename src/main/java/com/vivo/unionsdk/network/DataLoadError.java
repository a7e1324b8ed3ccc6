/*
 * Carries the numeric error code that RequestTask reports through
 * DataLoadListener.onDataLoadFailed.
 */
package com.vivo.unionsdk.network;

import app.codec2.StringDecoderAlt;

public class DataLoadError {
    private int errorCode = -1;
    private String errorMessage;

    public DataLoadError(int errorCode) {
        this.errorCode = errorCode;
        // Only code 0, which RequestTask raises when the request itself throws, gets a message;
        // every other code leaves it null.
        if(errorCode == 0) {
            errorMessage = StringDecoderAlt.decode(new byte[]{}, 140);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
