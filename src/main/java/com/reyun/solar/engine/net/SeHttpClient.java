package com.reyun.solar.engine.net;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.utils.Objects;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sends SeRequests as HTTP POSTs of JSON on a background pool and answers through the callback.
 * The trust manager and hostname verifier of the SDK config apply to HTTPS hosts.
 */
public final class SeHttpClient {

    public static final String TAG = "SolarEngineSDK.SeHttpClient";

    private static final SeHttpClient INSTANCE = new SeHttpClient();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> new Thread(r, "SE_HTTP"));

    private SeHttpClient() {
    }

    public static SeHttpClient getInstance() {
        return INSTANCE;
    }

    public void enqueue(final SeRequest request, final SeCallBack callBack) {
        if (Objects.isNull(request) || Objects.isNull(callBack)) {
            Global.getInstance().getLogger().logError(TAG, "The request argument is null");
            return;
        }
        executor.submit(() -> execute(request, callBack));
    }

    private void execute(SeRequest request, SeCallBack callBack) {
        if (request.timeout <= 0) {
            callBack.onFailed(request, new SeResponse(-1, "The http timeout must be > 0", null));
            return;
        }
        HttpURLConnection connection = null;
        SeResponse response;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            applySecurity(connection);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = (request.body == null ? "" : request.body).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = readAll(in);
            response = new SeResponse(code, connection.getResponseMessage(), new SeResponseBody(text));
        } catch (SocketTimeoutException e) {
            response = new SeResponse(-4, e.toString(), null);
        } catch (Exception e) {
            response = new SeResponse(-3, "Error,IO exception " + e, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            if (response.code >= 200 && response.code < 300) {
                callBack.onSuccess(request, response);
            } else {
                callBack.onFailed(request, response);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    private void applySecurity(HttpURLConnection connection) throws Exception {
        SolarEngineConfig config = Global.getInstance().getConfig();
        if (!(connection instanceof HttpsURLConnection) || Objects.isNull(config)) {
            return;
        }
        HttpsURLConnection https = (HttpsURLConnection) connection;
        if (Objects.isNotNull(config.getTrustManager())) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{config.getTrustManager()}, null);
            https.setSSLSocketFactory(context.getSocketFactory());
        }
        if (Objects.isNotNull(config.getHostnameVerifier())) {
            https.setHostnameVerifier(config.getHostnameVerifier());
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
