package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.AdResponse;

/**
 * What {@link AdLoader} tells its owner once the sources of one request have answered or timed out.
 */
public interface AdLoadListener {

    /**
     * The request's summary, for the report.
     */
    void onResponse(AdResponse adResponse);

    /**
     * The source type that won.
     */
    void onSuccess(Integer sourceType);

    void onError(int code, String message);
}
