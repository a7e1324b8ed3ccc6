/*
 * Listener base for callers that want the raw response stream. Both DataLoadListener callbacks
 * default to doing nothing.
 */
package com.vivo.unionsdk.network;

import java.io.InputStream;

public abstract class StreamDataListener implements DataLoadListener {
    public abstract void readStream(InputStream stream);

    @Override
    public void onDataLoadSucceeded(DataResponse response) {}

    @Override
    public void onDataLoadFailed(DataLoadError e) {}
}
