/*
 * Sends a JSON object as the body of an HTTP POST to a fixed endpoint, then logs the status code
 * and the X-Tt-Logid response header. The call blocks for up to the 3-second connect and read
 * timeouts, which is why both reporters run it on their own threads. Errors are caught and logged,
 * and nothing is returned or retried.
 */
package com.bytedance.ads.convert.utils;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetWorkUtils {
    private static final String URL = "https://analytics.oceanengine.com/sdk/app/";
    /**
     * While FALSE, the two extra request headers below are never sent.
     */
    private static final Boolean PPE = Boolean.FALSE;

    public static void post(JSONObject jsonObject, String tag) {
        Log.d(tag, "start request");
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(URL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);

            if (PPE) {
                urlConnection.setRequestProperty("X-USE-PPE", "1");
                urlConnection.setRequestProperty("X-TT-ENV", "ppe_ysa_unique_id");
            }
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            OutputStream output = urlConnection.getOutputStream();

            // String.getBytes uses the platform default charset, which on Android is UTF-8.
            output.write(jsonObject.toString().getBytes());
            output.close();

            // Reading the code completes the request; the response body is never read.
            int code = urlConnection.getResponseCode();
            String data = urlConnection.getHeaderField("X-Tt-Logid");
            Log.d(tag, "post: response: " + code + "\t" + data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "request error" + e.getMessage());

        } finally {
            // Disconnect runs on success and on error, whenever a connection was opened.
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

    }

}
