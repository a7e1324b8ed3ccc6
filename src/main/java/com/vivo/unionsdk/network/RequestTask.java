/*
 * Sends one HTTP request and routes the outcome to a DataLoadListener. doTask signs and writes the
 * parameters, then branches on the status code. An OK status with a parser gives parsed JSON.
 * Otherwise a StreamDataListener gets the raw stream, or the listener gets error code 2. Any
 * exception while talking to the server is reported as code 0. The stream is closed and the
 * connection released at the end on every path.
 */
package com.vivo.unionsdk.network;

import android.text.TextUtils;

import com.vivo.unionsdk.session.StartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class RequestTask extends SafetyTask {

    /**
     * The caller's map itself, not a copy; doTask adds the signature entry to it.
     */
    private HashMap<String, String> params;
    private String url;
    private DataLoadListener listener;
    private DataParser parser;

    private static final Charset utf8Charset = StandardCharsets.UTF_8;
    /**
     * A value of 1 selects one method string; any other value selects the other.
     */
    private int requestMethod = 0;
    /**
     * When true, the body is sent as a JSON object with an extra request header instead of form
     * encoding.
     */
    private boolean jsonBody = false;

    public RequestTask(HashMap<String, String> params, int requestMethod, String url,
                       DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Produces key=value& for each entry, keeping the trailing '&'. For example, {"a":"1
     * 2","b":null} gives a=1+2&b=&, in HashMap's unspecified order.
     */
    private String encodeParams(Map<String, String> params) {
        try {
            StringBuilder encodedParams = new StringBuilder();

            for (Map.Entry<String, String> param : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(param.getKey(), utf8Charset.name()));
                encodedParams.append('=');
                String value = param.getValue();
                if (value != null) {
                    encodedParams.append(URLEncoder.encode(value, utf8Charset.name()));
                } else {
                    encodedParams.append("");
                }
                encodedParams.append('&');
            }

            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // When startup is not enabled, the task returns without any callback.
        if (!StartupManager.getInstance().isEnabled()) {
            return;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        boolean requestFailed = false;
        try {
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();

                if(requestMethod == 1) {
                    conn.setRequestMethod(ByteStringDecryptor.decrypt(new byte[]{}, 185));
                } else {
                    conn.setRequestMethod(StringDecoderAlt.decode(new byte[]{}, 96));
                }

                // The connect and read phases each get 5000 ms.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if(jsonBody) {
                    conn.setRequestProperty(ByteStringDecryptor.decrypt(new byte[]{}, 21),
                            ByteStringDecryptor.decrypt(new byte[]{}, 145));
                }
                if (params != null) {
                    String key = null;
                    String signValue = null;
                    // The signature is added only when the helper returns at least two elements
                    // and both key and value are non-empty.
                    String[] sign = UrlHelpers.getSignParamForPostRequest(params);
                    if (sign.length > 1) {
                        key = sign[0];
                        signValue = sign[1];
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(signValue)) {
                        params.put(key, signValue);
                    }
                    // Writing the body is what opens the output stream. With null params no body
                    // is sent.
                    PrintWriter ps = new PrintWriter(conn.getOutputStream());
                    if(jsonBody) {
                        ps.write(new JSONObject(params).toString());
                    } else {
                        ps.write(encodeParams(params));
                    }
                    ps.flush();
                    ps.close();
                }
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                    is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, utf8Charset));
                    StringBuilder sb = new StringBuilder();
                    String tmp;
                    while ((tmp = br.readLine()) != null) {
                        sb.append(tmp);
                        // A decoded separator is appended after every line, including the last.
                        sb.append(StringDecoderAlt.decode(new byte[]{}, 61));
                    }
                    // 解析请求数据
                    try {
                        JSONObject json = new JSONObject(sb.toString());
                        DataResponse data = parser.parseData(json);
                        if(listener != null) {
                            listener.onDataLoadSucceeded(data);
                        }
                    } catch (Exception e) {
                        // This catch also receives exceptions thrown inside onDataLoadSucceeded,
                        // so a listener can get both callbacks.
                        if (listener != null) {
                            listener.onDataLoadFailed(new DataLoadError(1));
                        }
                        LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 70),
                                ByteStringDecryptor.decrypt(new byte[]{}, 2), e);
                    }
                } else if(listener instanceof StreamDataListener) {
                    is = conn.getInputStream();
                    // This branch also runs for an OK status with a null parser. For a non-OK
                    // status, getInputStream throws and the outer catch reports code 0. The stream
                    // is closed after readStream returns, so it must be consumed synchronously.
                    if(is != null) {
                        ((StreamDataListener) listener).readStream(is);
                    } else {
                        listener.onDataLoadFailed(new DataLoadError(2));
                    }
                } else if (listener != null) {
                    // A non-OK status, or an OK status with no parser, for an ordinary listener.
                    listener.onDataLoadFailed(new DataLoadError(2));
                }

            } catch (Exception e) {
                // This flag only selects which message is logged if closing the stream fails
                // later.
                requestFailed = true;
                if (listener != null) {
                    listener.onDataLoadFailed(new DataLoadError(0));
                }
                LOG.e(StringDecoderAlt.decode(new byte[]{}, 70),
                        StringDecoderAlt.decode(new byte[]{}, 172), e);
            }
        } catch (Throwable t) {
            // Release the stream and connection before passing the error on
            if (is != null) {
                try {
                    is.close();
                } catch (IOException io) {
                    LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 163),
                            StringDecoderAlt.decode(new byte[]{}, 181), io);
                    if(listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Errors, and exceptions thrown by listener calls inside the catch above, are rethrown
            // after cleanup.
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException io) {
                if (requestFailed) {
                    LOG.e(StringDecoderAlt.decode(new byte[]{}, 30),
                            ByteStringDecryptor.decrypt(new byte[]{}, 180), io);
                } else {
                    LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 12),
                            StringDecoderAlt.decode(new byte[]{}, 109), io);
                }
                // This can follow a success callback that was already delivered, so listeners must
                // handle a null error.
                if(listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }
}
