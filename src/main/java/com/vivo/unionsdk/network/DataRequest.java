/*
 * Static entry points that wrap a request in a RequestTask and hand it to
 * ThreadUtils.runOnWorkerThread. They return at once, and results arrive only through the
 * listener.
 */
package com.vivo.unionsdk.network;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

public class DataRequest {

    public static void sendRequest(String url,
                                   HashMap<String, String> params,
                                   DataLoadListener listener,
                                   DataParser parser) {
        // Method 0 selects the non-1 request method in RequestTask.
        sendRequestWithType(url, 0,
                params, listener, parser);
    }

    public static void sendRequestWithType(String url, int method,
                                           HashMap<String, String> params,
                                           DataLoadListener listener,
                                           DataParser parser) {
        RequestTask task = new RequestTask(params, method, url, listener, parser);
        ThreadUtils.runOnWorkerThread(task);
    }

}
