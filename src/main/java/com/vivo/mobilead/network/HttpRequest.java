/*
 * Sends one HTTP request described by a BaseRequest and turns a 200 reply into a parsed object.
 * requestWithRetry wraps execute, which checks a block flag and request validity, form-encodes
 * parameters for method 2, opens a connection with 10-second timeouts, and hands the response
 * stream and headers back to the request for parsing. Every failure path inside execute ends in a
 * RequestException, which the retry loop catches until its attempt budget is spent.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

public class HttpRequest extends BaseTask{

    /**
     * Supplies the URL, method code, parameters, charset and validation, and parses and receives
     * the response; it is set once by the constructor.
     */
    private BaseRequest params;

    public HttpRequest(BaseRequest request) {
        this.params = request;
    }

    /**
     * Makes at most totalRetries calls to execute and returns the first result that does not
     * throw. With totalRetries 3, attempts run with retries 0, 1 and 2, and a third failure leads
     * to the throw below. Zero or a negative count makes no attempt.
     */
    public Object requestWithRetry(int totalRetries) throws RequestException {
        int retries = 0;
        while (retries < totalRetries) {
            LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 0) + retries);
            try {
                return this.execute();
            } catch (RequestException exception) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 60));
            }
            retries++;
        }
        // Reached only after every attempt has thrown, so the caller sees this exception rather
        // than the last attempt's cause.
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 190));
    }

    public Object execute() throws RequestException {
        // The block check is skipped when the manager has no context yet.
        if (AdManager.getInstance().getContext() != null && CheckUtil.isBlocked(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, AltStringDecoder.decode(new byte[]{}, 194));
        }
        String url = params.getUrl();

        // Validation applies only when the request asks for it.
        if (params.needsValidation() && !params.isValid()) {
            throw new RequestException(402127, AltStringDecoder.decode(new byte[]{}, 10));

        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 103) + url + StringDecoder.decode(new byte[]{}, 2));
        int method = params.getMethod();
        Uri.Builder paramsBuilder = new Uri.Builder();
        // Only method 2 carries parameters, as a form-encoded body. For a map holding a=1 and b=x
        // y the query becomes a=1&b=x%20y, with pair order following the map's iteration.
        if (method == 2) {
            Map<String, String> map = params.getParams();
            if (map == null) {
                map = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                paramsBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // This local shadows the field, so the request object is reached through this.params
        // below. A null query, for example from no parameters, becomes an empty body.
        String params = paramsBuilder.build().getEncodedQuery();
        if (params == null) {
            params = "";
        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 9), AltStringDecoder.decode(new byte[]{}, 145) + url);
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        BufferedOutputStream buffered = null;
        try {
            connection = openConnection2(url);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (method == 2) {
                // 设置是否向HttpURLConnection输出
                connection.setDoOutput(true);
                // 设置长度（使用固定的请求模式）
                connection.setFixedLengthStreamingMode(params.getBytes().length);
                connection.setRequestMethod(AltStringDecoder.decode(new byte[]{}, 30));
                os = connection.getOutputStream();
                buffered = new BufferedOutputStream(os);
                buffered.write(params.getBytes(this.params.getCharset()));
                buffered.flush();
                // Closing here and nulling the references keeps the finally block from closing
                // these streams again.
                buffered.close();
                buffered = null;
                os.close();
                os = null;
            } else if (method == 1) {
                // For method codes other than 1 and 2, the connection keeps its default request
                // method.
                connection.setRequestMethod(AltStringDecoder.decode(new byte[]{}, 237));
            }
            // Reading header fields sends the request and waits for the reply before the status
            // code is checked.
            Map<String, String> headers = HttpUtils.toSingleValueMap(connection.getHeaderFields());
            LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 164) + connection.getResponseCode());
            // Only status 200 is parsed. Any other status falls through to the exception after the
            // finally block.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                Object response = this.params.parseResponse(new NetworkResponse(is, headers));
                // A null parse result is still returned, but onResponse is not called for it.
                if (response != null)
                    this.params.onResponse(response);
                return response;
            } else {
                LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 109), AltStringDecoder.decode(new byte[]{}, 127) + false);
            }

        } catch (EOFException e) {
            // EOF, other I/O and all other exceptions are only logged, so execution falls through
            // to the final throw.
            LogUtil.error(AltStringDecoder.decode(new byte[]{}, 119), AltStringDecoder.decode(new byte[]{}, 154), e);
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 3), e);
        } catch (Exception e) {
            LogUtil.error(AltStringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 196), e);
        } finally {
            // Each close is guarded separately so that one failing close does not stop the others
            // or the disconnect.
            if (buffered != null)
                try {
                    buffered.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 25) + e);
                }
            if (os != null)
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 11), AltStringDecoder.decode(new byte[]{}, 118) + e);
                }
            if (is != null)
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.error(AltStringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 78) + e);
                }
            if (connection != null)
                connection.disconnect();
        }
        // Reached for non-200 statuses and for every caught exception.
        throw new RequestException(40216, AltStringDecoder.decode(new byte[]{}, 177));
    }

    /**
     * HTTPS connections get the socket factory from HttpUtils before use. Plain HTTP connections
     * are returned unchanged.
     */
    private HttpURLConnection openConnection2(String requestUrl) throws IOException {
        URL url = new URL(requestUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applySslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
