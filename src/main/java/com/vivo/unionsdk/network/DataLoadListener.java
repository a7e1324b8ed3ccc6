/*
 * Callback pair that RequestTask invokes with a parsed response or an error; the error may be null
 * when closing the response stream fails.
 */
package com.vivo.unionsdk.network;

public interface DataLoadListener {
    void onDataLoadSucceeded(DataResponse response);
    void onDataLoadFailed(DataLoadError e);
}
