/*
 * Pairs a response body stream with its header map; both references are final and are read by the
 * parseResponse methods.
 */
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

public class NetworkResponse {

    public NetworkResponse(InputStream stream ,Map<String,String>headers) {
        this.headers = headers;
        this.stream =stream;
    }

    public final InputStream stream;
    public final Map<String,String>headers;
}
